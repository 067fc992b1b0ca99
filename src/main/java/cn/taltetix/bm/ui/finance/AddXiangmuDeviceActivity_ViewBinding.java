/*
 * Binds the header text view and the row container of AddXiangmuDeviceActivity from its layout,
 * and nulls them on unbind.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class AddXiangmuDeviceActivity_ViewBinding implements Unbinder {
  private AddXiangmuDeviceActivity target;

  @UiThread
  public AddXiangmuDeviceActivity_ViewBinding(AddXiangmuDeviceActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddXiangmuDeviceActivity_ViewBinding(AddXiangmuDeviceActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view has another type.
    target.AcItemDescTextView = Utils.findRequiredViewAsType(source, R.id.AcItemDescTextView, "field 'AcItemDescTextView'", TextView.class);
    target.warp_view = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'warp_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddXiangmuDeviceActivity target = this.target;
    // Unbind works only once; the second call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AcItemDescTextView = null;
    target.warp_view = null;
  }
}
