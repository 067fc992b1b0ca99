/*
 * Binds the views of one second-step list item into a Step02ItemViewHolder and clears them on
 * unbind. The constructor finds each view by id below the item's root and stores it in a holder
 * field, throwing at once if an id is missing or a view has another class. The item has four text
 * actions (save, update, delete, cancel), display labels, editable fields and two arrow images.
 * unbind nulls each field and may run only once.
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

public class AddGoodsActivity$Step02ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used by unbind to reject a second call.
   */
  private AddGoodsActivity.Step02ItemViewHolder target;

  @UiThread
  public AddGoodsActivity$Step02ItemViewHolder_ViewBinding(
      AddGoodsActivity.Step02ItemViewHolder target, View source) {
    this.target = target;

    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.save_text_view, "field 'saveTextView'", TextView.class);
    target.updateTextView = Utils.findRequiredViewAsType(source, R.id.update_text_view, "field 'updateTextView'", TextView.class);
    // Step02DeleteConfirmListener parses this view's tag as the row position, so whatever binds
    // the row must set that tag before the delete dialog can be confirmed.
    target.delTextView = Utils.findRequiredViewAsType(source, R.id.del_text_view, "field 'delTextView'", TextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel_text_view, "field 'cancelTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    // The unit number is bound twice, as a TextView and as an EditText, each under its own id.
    target.unitNumTextView = Utils.findRequiredViewAsType(source, R.id.unit_num_text_view, "field 'unitNumTextView'", TextView.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit_text_view, "field 'unitTextView'", TextView.class);
    target.doTypeTextView = Utils.findRequiredViewAsType(source, R.id.do_type_text_view, "field 'doTypeTextView'", TextView.class);
    target.cclEditText = Utils.findRequiredViewAsType(source, R.id.ccl_edit_text, "field 'cclEditText'", EditText.class);
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'noteEditText'", EditText.class);
    target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.summary_text_view, "field 'summaryTextView'", TextView.class);
    target.unitNumEditText = Utils.findRequiredViewAsType(source, R.id.unit_num_edit_text, "field 'unitNumEditText'", EditText.class);
    // The arrow images are bound as ImageView so code can show, hide or change them next to the
    // unit and do-type labels.
    target.unitArrowImageView = Utils.findRequiredViewAsType(source, R.id.unit_arrow_image_view, "field 'unitArrowImageView'", ImageView.class);
    target.doTypeArrowImageView = Utils.findRequiredViewAsType(source, R.id.do_type_arrow_image_view, "field 'doTypeArrowImageView'", ImageView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsActivity.Step02ItemViewHolder target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveTextView = null;
    target.updateTextView = null;
    target.delTextView = null;
    target.cancelTextView = null;
    target.nameTextView = null;
    target.unitNumTextView = null;
    target.unitTextView = null;
    target.doTypeTextView = null;
    target.cclEditText = null;
    target.noteEditText = null;
    target.summaryTextView = null;
    target.unitNumEditText = null;
    target.unitArrowImageView = null;
    target.doTypeArrowImageView = null;
    target.priceTextView = null;
  }
}
