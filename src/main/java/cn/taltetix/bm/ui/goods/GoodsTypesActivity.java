/*
 * Lists the categories fetched once in onCreate and turns a tap on one into a pick. loadTypes
 * supplies the request and picked handles the choice; both are package-level hooks, and
 * AddGoodsTypesActivity overrides both to reuse the same list, adapter and loading flow for
 * another step. The list is filled only when the load succeeds, and the click handler indexes that
 * same list.
 */
package cn.taltetix.bm.ui.goods;

import android.os.Bundle;
import android.widget.ListView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.eventbus.AddGoodTypeEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.ui.base.BaseActivity;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The categories a good of the given kind can be filed under (extras "kind", "clnCode"); the one
 * picked goes back to the add-dish wizard as AddGoodTypeEvent.
 */
@Route(path = "/goods/types")
public class GoodsTypesActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; it is only appended to, once, after a successful load.
     */
    List<JsonElement> types = new ArrayList<>();

    CommonAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopBar.setTitle("选择类别");
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        ListView listView = findViewById(R.id.list_view);
        // The adapter keeps this same list object, which is why the load appends into it and
        // notifies rather than replacing it.
        adapter = new CommonAdapter<JsonElement>(self, R.layout.simple_list_item, types) {
            @Override
            protected void convert(ViewHolder viewHolder, JsonElement item, int position) {
                // Each row shows the item's "name" field, read again from the JSON on every bind.
                viewHolder.setText(R.id.text, JsonUtils.jsonElementToString(JsonUtils.jsonElementToJsonObject(item).get("name")));
            }
        };
        listView.setAdapter(adapter);
        // No header is added to the list, so the click position indexes types directly.
        listView.setOnItemClickListener((parent, view, position, id) ->
                picked(JsonUtils.jsonElementToJsonObject(types.get(position))));

        // The loading dialog is closed on both outcomes; on error the list stays empty and no
        // retry is offered.
        showLoadingMsg("数据加载中");
        loadTypes().subscribe(new BmDefaultObserver() {
            @Override
            public void success(JsonObject data) {
                dismissTipDialog();
                // Items come from the reply's "list" field; an empty list leaves the screen blank.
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

    /** The categories to list. */
    Observable<Result> loadTypes() {
        // A missing extra reaches the service as null, since getStringExtra returns null when
        // absent.
        return GoodsService.getInstance().getGoodsType(getIntent().getStringExtra("kind"), getIntent().getStringExtra("clnCode"));
    }

    /** Hands the picked category back to the add-dish wizard. */
    void picked(JsonObject type) {
        // The event carries the category's code and name as strings; the screen finishes right
        // after posting, so a listener must already be registered to receive it.
        EventBus.getDefault().post(new AddGoodTypeEvent(JsonUtils.jsonElementToString(type.get("code")),
                JsonUtils.jsonElementToString(type.get("name"))));
        finish();
    }
}
