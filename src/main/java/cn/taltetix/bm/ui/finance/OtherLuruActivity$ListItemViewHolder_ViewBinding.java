/*
 * Butter Knife binding for one card: the constructor looks up five views in the inflated card
 * layout and stores them in the holder's fields, and unbind clears those fields again.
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

public class OtherLuruActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private OtherLuruActivity.ListItemViewHolder target;

  @UiThread
  public OtherLuruActivity$ListItemViewHolder_ViewBinding(OtherLuruActivity.ListItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, and names the field in the message.
    target.RenNum_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_edit_text, "field 'RenNum_edit_text'", EditText.class);
    target.RenNum_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_TextView, "field 'RenNum_TextView'", TextView.class);
    target.Charge_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_edit_text, "field 'Charge_edit_text'", EditText.class);
    target.Note_edit_text = Utils.findRequiredViewAsType(source, R.id.Note_edit_text, "field 'Note_edit_text'", EditText.class);
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLuruActivity.ListItemViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RenNum_edit_text = null;
    target.RenNum_TextView = null;
    target.Charge_edit_text = null;
    target.Note_edit_text = null;
    target.typeNameTextView = null;
  }
}
