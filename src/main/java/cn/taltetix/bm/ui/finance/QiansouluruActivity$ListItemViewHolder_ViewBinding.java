/*
 * ButterKnife binding for ListItemViewHolder. Its constructor finds the five row views in the
 * inflated row and assigns them to the holder's fields, and unbind clears those fields again.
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

public class QiansouluruActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private QiansouluruActivity.ListItemViewHolder target;

  /**
   * Each lookup throws if source lacks the id or the view has another type; the quoted field name
   * is used in that error message.
   */
  @UiThread
  public QiansouluruActivity$ListItemViewHolder_ViewBinding(final QiansouluruActivity.ListItemViewHolder target,
      View source) {
    this.target = target;

    target.RenNum_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_edit_text, "field 'RenNum_edit_text'", EditText.class);
    target.RenNum_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_TextView, "field 'RenNum_TextView'", TextView.class);
    target.Charge_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_edit_text, "field 'Charge_edit_text'", EditText.class);
    target.Note_edit_text = Utils.findRequiredViewAsType(source, R.id.Note_edit_text, "field 'Note_edit_text'", EditText.class);
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
  }

  /**
   * A second call throws because target is already null. The stored target is cleared first, and
   * then each of its fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    QiansouluruActivity.ListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RenNum_edit_text = null;
    target.RenNum_TextView = null;
    target.Charge_edit_text = null;
    target.Note_edit_text = null;
    target.typeNameTextView = null;
  }
}
