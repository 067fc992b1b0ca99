/*
 * Wires the same fourteen IDs used for the goods index screen onto MyFoodsActivity's fields, so
 * its layout must define every one of them with compatible widget classes. The lookup, failure and
 * release rules match the other activity bindings. Every view is required, the one-argument
 * constructor searches the decor view, and unbind works only once.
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

public class MyFoodsActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on this to reject a repeated call.
   */
  private MyFoodsActivity target;

  @UiThread
  public MyFoodsActivity_ViewBinding(MyFoodsActivity target) {
    // Requires the activity's content view to be set already, because lookups start at the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFoodsActivity_ViewBinding(MyFoodsActivity target, View source) {
    this.target = target;

    // The first button is bound as QMUIRoundButton, so a plain Button under R.id.level01_button
    // would make this constructor throw.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", ListView.class);
    target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_view, "field 'cartListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'rightListView'", ListView.class);
    target.emptyTextView = Utils.findRequiredView(source, R.id.empty_text_view, "field 'emptyTextView'");
    target.actionbar = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    target.cart = Utils.findRequiredView(source, R.id.cart, "field 'cart'");
    // The search field is checked as EditText. This is unlike the fields named as edit texts on
    // the preview screen, which accept any TextView.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredView(source, R.id.search_image_view, "field 'searchImageView'");
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    target.clearCardTextView = Utils.findRequiredViewAsType(source, R.id.clear_card_text_view, "field 'clearCardTextView'", TextView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from this point on.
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
