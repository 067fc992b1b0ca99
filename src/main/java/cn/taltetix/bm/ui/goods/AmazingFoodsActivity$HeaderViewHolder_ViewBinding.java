/*
 * Wires the header holder's five views from a parent view when constructed and releases them in
 * unbind. The constructor and unbind are meant to pair up: a second unbind call throws instead of
 * running again.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AmazingFoodsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private AmazingFoodsActivity.HeaderViewHolder target;

  @UiThread
  public AmazingFoodsActivity$HeaderViewHolder_ViewBinding(
      AmazingFoodsActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given type;
    // the quoted field text goes into that error message.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
    target.level01Button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01Button'", QMUIRoundButton.class);
    target.mTopNavigationTabStrip = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'mTopNavigationTabStrip'", NavigationTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmazingFoodsActivity.HeaderViewHolder target = this.target;
    // Clearing target before nulling the views makes unbind one-shot, since a second call finds
    // null and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the header views so they are not kept
    // after unbind.
    target.searchEditText = null;
    target.searchImageView = null;
    target.addressTextView = null;
    target.level01Button = null;
    target.mTopNavigationTabStrip = null;
  }
}
