/*
 * Binds the views of a QiansouluruActivity layout into that activity's fields by resource id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view and
 * delegates to the two-argument constructor. That constructor looks up each id with
 * Utils.findRequiredViewAsType and casts the view to the widget type its field declares. unbind
 * may run once per binding; a second call throws.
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

public class QiansouluruActivity_ViewBinding implements Unbinder {
  private QiansouluruActivity target;

  @UiThread
  public QiansouluruActivity_ViewBinding(QiansouluruActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiansouluruActivity_ViewBinding(QiansouluruActivity target, View source) {
    // The target is kept so unbind can null the same fields later; it also marks this binding as
    // still active.
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type, so the layout must contain every id below.
    target.level01_button_wrap = Utils.findRequiredViewAsType(source, R.id.level01_button_wrap, "field 'level01_button_wrap'", FrameLayout.class);
    target.level01_button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01_button'", QMUIRoundButton.class);
    target.start_time_button_wrap = Utils.findRequiredViewAsType(source, R.id.start_time_button_wrap, "field 'start_time_button_wrap'", FrameLayout.class);
    target.start_time_button = Utils.findRequiredViewAsType(source, R.id.start_time_button, "field 'start_time_button'", QMUIRoundButton.class);
    target.AcItemDescTextView = Utils.findRequiredViewAsType(source, R.id.AcItemDescTextView, "field 'AcItemDescTextView'", TextView.class);
    target.canbiao_button_wrap = Utils.findRequiredViewAsType(source, R.id.canbiao_button_wrap, "field 'canbiao_button_wrap'", FrameLayout.class);
    target.canbiao_button = Utils.findRequiredViewAsType(source, R.id.canbiao_button, "field 'canbiao_button'", QMUIRoundButton.class);
    target.feiyongluru_radio_button = Utils.findRequiredViewAsType(source, R.id.feiyongluru_radio_button, "field 'feiyongluru_radio_button'", RadioButton.class);
    target.yuemotiaozheng_radio_button = Utils.findRequiredViewAsType(source, R.id.yuemotiaozheng_radio_button, "field 'yuemotiaozheng_radio_button'", RadioButton.class);
    target.RenNum_total_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_total_edit_text, "field 'RenNum_total_edit_text'", TextView.class);
    target.RenNum_total_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_total_TextView, "field 'RenNum_total_TextView'", TextView.class);
    target.Charge_total_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_total_edit_text, "field 'Charge_total_edit_text'", TextView.class);
    // The field warp_view is bound to the id wrap_view; the two names differ, so a rename must
    // keep them in step.
    target.warp_view = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'warp_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiansouluruActivity target = this.target;
    // A null target means unbind already ran, and the call stops here instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity's views are no
    // longer held by this binding.
    this.target = null;

    // Every field set in the constructor is nulled here, so no view outlives the activity through
    // these references.
    target.level01_button_wrap = null;
    target.level01_button = null;
    target.start_time_button_wrap = null;
    target.start_time_button = null;
    target.AcItemDescTextView = null;
    target.canbiao_button_wrap = null;
    target.canbiao_button = null;
    target.feiyongluru_radio_button = null;
    target.yuemotiaozheng_radio_button = null;
    target.RenNum_total_edit_text = null;
    target.RenNum_total_TextView = null;
    target.Charge_total_edit_text = null;
    target.warp_view = null;
  }
}
