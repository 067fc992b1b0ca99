/*
 * Binds views of a DeviceLuruActivity to its fields by resource id and later releases them, as
 * ButterKnife's Unbinder. A constructor finds each required view under a source view, casts it to
 * the field's declared type and stores it on the target. unbind nulls the same eleven fields and
 * forgets the target, so it can succeed only once. Both steps are marked for the UI thread.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DeviceLuruActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the bound fields; it becomes null after unbind, which is how a
   * repeated call is detected.
   */
  private DeviceLuruActivity target;

  @UiThread
  public DeviceLuruActivity_ViewBinding(DeviceLuruActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLuruActivity_ViewBinding(DeviceLuruActivity target, View source) {
    this.target = target;

    target.level01_button_wrap = Utils.findRequiredViewAsType(source, R.id.level01_button_wrap, "field 'level01_button_wrap'", FrameLayout.class);
    target.level01_button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01_button'", QMUIRoundButton.class);
    target.start_time_button_wrap = Utils.findRequiredViewAsType(source, R.id.start_time_button_wrap, "field 'start_time_button_wrap'", FrameLayout.class);
    target.start_time_button = Utils.findRequiredViewAsType(source, R.id.start_time_button, "field 'start_time_button'", QMUIRoundButton.class);
    target.AcItemDescTextView = Utils.findRequiredViewAsType(source, R.id.AcItemDescTextView, "field 'AcItemDescTextView'", TextView.class);
    target.canbiao_button_wrap = Utils.findRequiredViewAsType(source, R.id.canbiao_button_wrap, "field 'canbiao_button_wrap'", FrameLayout.class);
    target.canbiao_button = Utils.findRequiredViewAsType(source, R.id.canbiao_button, "field 'canbiao_button'", QMUIRoundButton.class);
    target.RenNum_total_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_total_edit_text, "field 'RenNum_total_edit_text'", TextView.class);
    target.RenNum_total_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_total_TextView, "field 'RenNum_total_TextView'", TextView.class);
    target.Charge_total_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_total_edit_text, "field 'Charge_total_edit_text'", TextView.class);
    // The field warp_view is filled from the id wrap_view; the names differ, so renaming either
    // must keep this pairing.
    target.warp_view = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'warp_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target before the null check can pass again, so a second call throws
    // instead of nulling twice.
    DeviceLuruActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbinding.
    target.level01_button_wrap = null;
    target.level01_button = null;
    target.start_time_button_wrap = null;
    target.start_time_button = null;
    target.AcItemDescTextView = null;
    target.canbiao_button_wrap = null;
    target.canbiao_button = null;
    target.RenNum_total_edit_text = null;
    target.RenNum_total_TextView = null;
    target.Charge_total_edit_text = null;
    target.warp_view = null;
  }
}
