/*
 * Binds the name text view and the rate edit field of one inflated device row into a
 * ListItemViewHolder, and nulls them on unbind.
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

public class AddXiangmuDeviceActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private AddXiangmuDeviceActivity.ListItemViewHolder target;

  @UiThread
  public AddXiangmuDeviceActivity$ListItemViewHolder_ViewBinding(AddXiangmuDeviceActivity.ListItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row view has no view with this id or
    // the view has another type.
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
    target.rate_edit_text = Utils.findRequiredViewAsType(source, R.id.rate_edit_text, "field 'rate_edit_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddXiangmuDeviceActivity.ListItemViewHolder target = this.target;
    // Unbind works only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeNameTextView = null;
    target.rate_edit_text = null;
  }
}
