/*
 * Resolves the FoodsActivity screen's views in a single pass: a round button, a category layout,
 * three list views (left, right and cart), search controls, a cart bar, count and clear labels,
 * and a refresh layout. It stores each one in an activity field. unbind nulls all fourteen fields
 * in the same order, so both lists must be changed together.
 */
package cn.taltetix.bm.ui.menu;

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
    // The decor view is the root here, so every id below must be somewhere in the activity's
    // window once its layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodsActivity_ViewBinding(FoodsActivity target, View source) {
    this.target = target;

    // The typed lookups cast to the declared widget class. A layout that uses a different widget
    // under the same id throws during construction.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", ListView.class);
    target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_view, "field 'cartListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'rightListView'", ListView.class);
    // Fields bound with findRequiredView keep the plain View type and get no cast. Any view class
    // with that id is accepted, but the id itself must still be present.
    target.emptyTextView = Utils.findRequiredView(source, R.id.empty_text_view, "field 'emptyTextView'");
    target.actionbar = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    target.cart = Utils.findRequiredView(source, R.id.cart, "field 'cart'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredView(source, R.id.search_image_view, "field 'searchImageView'");
    // confirmButton and cart are plain View fields, so only View methods can be called on them
    // without a cast.
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    target.clearCardTextView = Utils.findRequiredViewAsType(source, R.id.clear_card_text_view, "field 'clearCardTextView'", TextView.class);
    // This lookup must succeed too; if any required view is missing, construction stops with an
    // exception and the fields already set stay assigned.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodsActivity target = this.target;
    // Calling unbind more than once throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any field added to the constructor needs a matching null here, or the activity keeps that
    // view after unbind.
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
