/*
 * Attaches the five item-view widgets of DeviceLuruActivity.ListItemViewHolder by id and clears
 * them again on unbind. The constructor, reached through ButterKnife.bind, must run before the
 * holder uses any of those fields, and unbind may be called only once.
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

public class DeviceLuruActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private DeviceLuruActivity.ListItemViewHolder target;

  @UiThread
  public DeviceLuruActivity$ListItemViewHolder_ViewBinding(DeviceLuruActivity.ListItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the item layout or the view is not of
    // the given type, and the message names the field.
    target.ProDeviceReadNum_textView = Utils.findRequiredViewAsType(source, R.id.ProDeviceReadNum_textView, "field 'ProDeviceReadNum_textView'", TextView.class);
    target.DeviceReadNum_edit_text = Utils.findRequiredViewAsType(source, R.id.DeviceReadNum_edit_text, "field 'DeviceReadNum_edit_text'", EditText.class);
    target.jisuan_textView = Utils.findRequiredViewAsType(source, R.id.jisuan_textView, "field 'jisuan_textView'", TextView.class);
    target.Charge_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_edit_text, "field 'Charge_edit_text'", EditText.class);
    target.typeNameTextView = Utils.findRequiredViewAsType(source, R.id.typeNameTextView, "field 'typeNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLuruActivity.ListItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ProDeviceReadNum_textView = null;
    target.DeviceReadNum_edit_text = null;
    target.jisuan_textView = null;
    target.Charge_edit_text = null;
    target.typeNameTextView = null;
  }
}
