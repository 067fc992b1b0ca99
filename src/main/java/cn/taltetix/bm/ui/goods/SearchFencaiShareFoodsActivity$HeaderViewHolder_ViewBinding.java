/*
 * Fills HeaderViewHolder's four view fields from the header view by id and clears them again on
 * unbind. Each lookup uses Utils.findRequiredViewAsType with a field description, so the header
 * layout has to provide all four ids with matching view types.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SearchFencaiShareFoodsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchFencaiShareFoodsActivity.HeaderViewHolder target;

  @UiThread
  public SearchFencaiShareFoodsActivity$HeaderViewHolder_ViewBinding(
      SearchFencaiShareFoodsActivity.HeaderViewHolder target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
    target.level01Button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01Button'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFencaiShareFoodsActivity.HeaderViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of touching a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchImageView = null;
    target.addressTextView = null;
    target.level01Button = null;
  }
}
