/*
 * Binds the five views of one card-machine row (the machine name, the count field and its unit,
 * the charge and the note) into a KajiluruActivity ListItemViewHolder, and nulls them on unbind.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class KajiluruActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private KajiluruActivity.ListItemViewHolder target;

  @UiThread
  public KajiluruActivity$ListItemViewHolder_ViewBinding(KajiluruActivity.ListItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view has another
    // type.
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
    target.RenNum_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_edit_text, "field 'RenNum_edit_text'", EditText.class);
    target.RenNum_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_TextView, "field 'RenNum_TextView'", TextView.class);
    target.Charge_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_edit_text, "field 'Charge_edit_text'", EditText.class);
    target.Note_edit_text = Utils.findRequiredViewAsType(source, R.id.Note_edit_text, "field 'Note_edit_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KajiluruActivity.ListItemViewHolder target = this.target;
    // Unbind works only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeNameTextView = null;
    target.RenNum_edit_text = null;
    target.RenNum_TextView = null;
    target.Charge_edit_text = null;
    target.Note_edit_text = null;
  }
}
