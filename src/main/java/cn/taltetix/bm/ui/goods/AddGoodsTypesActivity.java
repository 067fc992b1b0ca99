package cn.taltetix.bm.ui.goods;

import cn.taltetix.bm.eventbus.CloneFoodSuccessEvent;
import cn.taltetix.bm.network.BmDefaultObserver;
import cn.taltetix.bm.network.Result;
import cn.taltetix.bm.service.GoodsService;
import cn.taltetix.bm.utils.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of cloning public dishes: the categories of the chosen organisation (extra "clnCode");
 * the one picked receives a copy of each chosen dish (extra "codes", joined with ";"), then
 * CloneFoodSuccessEvent tells the dish screens and this one closes.
 */
@Route(path = "/goods/add/types")
public class AddGoodsTypesActivity extends GoodsTypesActivity {

    @Override
    Observable<Result> loadTypes() {
        return GoodsService.getInstance().getAddGoodsType(getIntent().getStringExtra("clnCode"));
    }

    @Override
    void picked(JsonObject type) {
        showLoadingMsg("正在复制...");
        cloneFoods(getIntent().getStringExtra("codes").split(";"), 0, JsonUtils.jsonElementToString(type.get("code")));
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
        GoodsService.getInstance().spFoodMatSetByNewClnCopyAppPatch(getIntent().getStringExtra("clnCode"), codes[index], gtpCode)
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
