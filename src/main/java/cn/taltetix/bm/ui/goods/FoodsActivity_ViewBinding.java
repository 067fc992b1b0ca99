/*
 * Binds fourteen FoodsActivity views: a category button and layout, three list views, a search
 * field and icon, cart controls and counters, and the refresh layout. The one-argument constructor
 * searches from the window's decor view, so the content view must already be set. Every id must be
 * present or construction throws. unbind, allowed once, nulls the same fields in the same order.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodsActivity_ViewBinding implements Unbinder {
    private FoodsActivity target;

    @UiThread
    public FoodsActivity_ViewBinding(FoodsActivity target) {
        // Uses the decor view as the root, so the ids are resolved anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodsActivity_ViewBinding(FoodsActivity target, View source) {
        this.target = target;
        
        // mText01View is bound from the level01_button id as a QMUIRoundButton; the field name and
        // the id differ, so renaming one means checking the other.
        target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
        target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
        target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", ListView.class);
        target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_view, "field 'cartListView'", ListView.class);
        target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'rightListView'", ListView.class);
        // emptyTextView, actionbar, cart, searchImageView and confirmButton are fetched with
        // findRequiredView and come back as plain Views, with no cast to check.
        target.emptyTextView = Utils.findRequiredView(source, R.id.empty_text_view, "field 'emptyTextView'");
        target.actionbar = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
        target.cart = Utils.findRequiredView(source, R.id.cart, "field 'cart'");
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        target.searchImageView = Utils.findRequiredView(source, R.id.search_image_view, "field 'searchImageView'");
        target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
        target.clearCardTextView = Utils.findRequiredViewAsType(source, R.id.clear_card_text_view, "field 'clearCardTextView'", TextView.class);
        // The refreshLayout id is also used by AmazingFoodsActivity's binding. The lookup only
        // searches this activity's own root, so the shared name causes no clash.
        target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Fails on a repeat call; otherwise it drops the target and then releases every view reference
     * the constructor stored.
     */
    @Override
    @CallSuper
    public void unbind() {
        FoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mText01View = null;
        target.categoryLayout = null;
        target.leftListView = null;
        target.cartListView = null;
        target.rightListView = null;
        target.emptyTextView = null;
        target.actionbar = null;
        target.cart = null;
        target.searchEditText = null;
        target.searchImageView = null;
        target.confirmButton = null;
        target.countTextView = null;
        target.clearCardTextView = null;
        target.mPullRefreshLayout = null;
    }
}
