/*
 * Binds views from an Android layout into fields of the OtherLuruActivity instance using
 * ButterKnife, then releases them on request. The constructor looks each view up by resource id
 * under a root view and assigns it, cast to the expected widget class. unbind() nulls the same
 * fields and the stored target, so it is meant to be called once per binding.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OtherLuruActivity_ViewBinding implements Unbinder {
  private OtherLuruActivity target;

  @UiThread
  public OtherLuruActivity_ViewBinding(OtherLuruActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window and
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherLuruActivity_ViewBinding(OtherLuruActivity target, View source) {
    // Keeps the target so unbind() can clear the same fields later.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted string names the field in that error.
    target.level01_button_wrap = Utils.findRequiredViewAsType(source, R.id.level01_button_wrap, "field 'level01_button_wrap'", FrameLayout.class);
    target.level01_button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01_button'", QMUIRoundButton.class);
    target.start_time_button_wrap = Utils.findRequiredViewAsType(source, R.id.start_time_button_wrap, "field 'start_time_button_wrap'", FrameLayout.class);
    target.start_time_button = Utils.findRequiredViewAsType(source, R.id.start_time_button, "field 'start_time_button'", QMUIRoundButton.class);
    target.RenNum_total_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_total_edit_text, "field 'RenNum_total_edit_text'", TextView.class);
    target.RenNum_total_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_total_TextView, "field 'RenNum_total_TextView'", TextView.class);
    target.Charge_total_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_total_edit_text, "field 'Charge_total_edit_text'", TextView.class);
    target.feiyongluru_radio_button = Utils.findRequiredViewAsType(source, R.id.feiyongluru_radio_button, "field 'feiyongluru_radio_button'", RadioButton.class);
    target.yuemotiaozheng_radio_button = Utils.findRequiredViewAsType(source, R.id.yuemotiaozheng_radio_button, "field 'yuemotiaozheng_radio_button'", RadioButton.class);
    // The field warp_view is filled from id wrap_view; the two names differ, so renaming either
    // must keep this mapping.
    target.warp_view = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'warp_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLuruActivity target = this.target;
    // A second call fails here, because the target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once bindings are cleared.
    target.level01_button_wrap = null;
    target.level01_button = null;
    target.start_time_button_wrap = null;
    target.start_time_button = null;
    target.RenNum_total_edit_text = null;
    target.RenNum_total_TextView = null;
    target.Charge_total_edit_text = null;
    target.feiyongluru_radio_button = null;
    target.yuemotiaozheng_radio_button = null;
    target.warp_view = null;
  }
}
