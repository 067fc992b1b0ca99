/*
 * Connects fourteen views of a GoodsIndexActivity layout to the activity's fields and disconnects
 * them on unbind. Construction must run on the UI thread. It must also run after the content view
 * exists, because the default search root is the window's decor view. Every ID is required: one
 * absent view, or a view of the wrong class, aborts the constructor with IllegalStateException.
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

public class GoodsIndexActivity_ViewBinding implements Unbinder {
  private GoodsIndexActivity target;

  @UiThread
  public GoodsIndexActivity_ViewBinding(GoodsIndexActivity target) {
    // Uses the decor view as the search root. Calling this before setContentView leaves every ID
    // unresolvable, so it throws on the first one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsIndexActivity_ViewBinding(GoodsIndexActivity target, View source) {
    this.target = target;

    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", ListView.class);
    target.cartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_view, "field 'cartListView'", ListView.class);
    target.rightListView = Utils.findRequiredViewAsType(source, R.id.right_list_view, "field 'rightListView'", ListView.class);
    // This field and the next four views fetched with findRequiredView are untyped, so only their
    // IDs' presence is enforced. The other fields also get a class check.
    target.emptyTextView = Utils.findRequiredView(source, R.id.empty_text_view, "field 'emptyTextView'");
    target.actionbar = Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    target.cart = Utils.findRequiredView(source, R.id.cart, "field 'cart'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredView(source, R.id.search_image_view, "field 'searchImageView'");
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    target.clearCardTextView = Utils.findRequiredViewAsType(source, R.id.clear_card_text_view, "field 'clearCardTextView'", TextView.class);
    // The refresh container must be a SmartRefreshLayout or a subclass. A different refresh widget
    // under R.id.refreshLayout fails the cast check.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsIndexActivity target = this.target;
    // A binding can be released only once; the nulled target makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected with the window even while the
    // activity object itself is still referenced.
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
