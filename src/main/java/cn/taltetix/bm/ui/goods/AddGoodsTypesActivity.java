package cn.taltetix.bm.ui.goods;

import android.os.Bundle;
import android.widget.ListView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.CloneFoodSuccessEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of cloning public dishes: the categories of the chosen organisation (extra "clnCode");
 * the one picked receives a copy of each chosen dish (extra "codes", joined with ";"), then
 * CloneFoodSuccessEvent tells the dish screens and this one closes.
 */
@Route(path = "/goods/add/types")
public class AddGoodsTypesActivity extends BaseActivity {

    List<JsonElement> types = new ArrayList<>();

    CommonAdapter adapter;

    String clnCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clnCode = getIntent().getStringExtra("clnCode");
        String[] codes = getIntent().getStringExtra("codes").split(";");
        mTopBar.setTitle("选择类别");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        ListView listView = findViewById(R.id.list_view);
        adapter = new CommonAdapter<JsonElement>(self, R.layout.simple_list_item, types) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(item).get("name")));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            showLoadingMsg("正在复制...");
            cloneFoods(codes, 0, JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(types.get(position)).get("code")));
        });

        showLoadingMsg("数据加载中");
        GoodsService.getInstance().getAddGoodsType(clnCode).subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                types.addAll(JsonUtils.jsonArrayToList(data.get("list")));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                dismissTipDialog();
                showFailMsg(msg);
            }
        });
    }

    /**
     * Copies the dishes one after another; a refused copy stops there with its message.
     */
    private void cloneFoods(String[] codes, int index, String gtpCode) {
        if (index == codes.length) {
            showSuccessMsg("复制成功");
            EventBus.getDefault().post(new CloneFoodSuccessEvent());
            finish();
            return;
        }
        GoodsService.getInstance().spFoodMatSetByNewClnCopyAppPatch(clnCode, codes[index], gtpCode)
                .subscribe(new BmDefaultObserver() {
                    @Override
                    public void success(JsonObject data) {
                        cloneFoods(codes, index + 1, gtpCode);
                    }

                    @Override
                    public void error(String msg) {
                        dismissTipDialog();
                        showFailMsg(msg);
                    }
                });
    }
}
