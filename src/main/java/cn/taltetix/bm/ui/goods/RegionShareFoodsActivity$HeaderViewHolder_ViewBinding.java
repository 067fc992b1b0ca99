/*
 * Binds the four header views of HeaderViewHolder from a source view by id and clears them again
 * on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the id is missing or
 * the view is of another type, naming the field in its message.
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

public class RegionShareFoodsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private RegionShareFoodsActivity.HeaderViewHolder target;

  @UiThread
  public RegionShareFoodsActivity$HeaderViewHolder_ViewBinding(
      RegionShareFoodsActivity.HeaderViewHolder target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
    target.level01Button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01Button'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionShareFoodsActivity.HeaderViewHolder target = this.target;
    // Target is set to null on the first unbind, so a second call throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.searchImageView = null;
    target.addressTextView = null;
    target.level01Button = null;
  }
}
