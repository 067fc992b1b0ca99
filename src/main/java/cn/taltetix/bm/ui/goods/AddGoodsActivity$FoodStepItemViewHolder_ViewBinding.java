/*
 * Binds the views of one food-step item layout into a FoodStepItemViewHolder and releases them
 * again. The constructor finds each view by id below the given root and stores it in a holder
 * field. The layout carries two areas with parallel views: an editing area under addLayout and a
 * preview area under previewLayout, each with its own sequence, time, description and float-layout
 * views. unbind nulls every field so the holder stops referencing the views, and it may run only
 * once.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class AddGoodsActivity$FoodStepItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; unbind checks it to detect a second call.
   */
  private AddGoodsActivity.FoodStepItemViewHolder target;

  @UiThread
  public AddGoodsActivity$FoodStepItemViewHolder_ViewBinding(
      AddGoodsActivity.FoodStepItemViewHolder target, View source) {
    this.target = target;

    // Every lookup searches only below source; findRequiredViewAsType throws if the id is missing
    // or the view is not of the given class, and the quoted field name appears in that error.
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", LinearLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.saveStepButton = Utils.findRequiredViewAsType(source, R.id.save_step_button, "field 'saveStepButton'", TextView.class);
    target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
    target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
    target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
    target.previewSeqTextView = Utils.findRequiredViewAsType(source, R.id.preview_seq_text_view, "field 'previewSeqTextView'", TextView.class);
    target.previewTimeTextView = Utils.findRequiredViewAsType(source, R.id.preview_time_text_view, "field 'previewTimeTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
    target.previewUpdateButton = Utils.findRequiredViewAsType(source, R.id.preview_update_button, "field 'previewUpdateButton'", TextView.class);
    target.previewDelButton = Utils.findRequiredViewAsType(source, R.id.preview_del_button, "field 'previewDelButton'", TextView.class);
    // Two separate QMUIFloatLayout views are bound, one for the editing area and one for the
    // preview area, under different ids.
    target.floatLayout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
    target.previewFloatLayout = Utils.findRequiredViewAsType(source, R.id.preview_float_layout, "field 'previewFloatLayout'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsActivity.FoodStepItemViewHolder target = this.target;
    // A repeated unbind fails loudly instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the holder, so the holder and its views
    // can be collected afterwards.
    this.target = null;

    target.addLayout = null;
    target.previewLayout = null;
    target.cancelButton = null;
    target.saveStepButton = null;
    target.seqTextView = null;
    target.timeEditText = null;
    target.descEditText = null;
    target.previewSeqTextView = null;
    target.previewTimeTextView = null;
    target.descTextView = null;
    target.previewUpdateButton = null;
    target.previewDelButton = null;
    target.floatLayout = null;
    target.previewFloatLayout = null;
  }
}
