/*
 * Looks up eight views of KajiluruActivity's layout by id and stores them in the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches whatever root it is given. Each binding
 * can be unbound once; a second call throws.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class KajiluruActivity_ViewBinding implements Unbinder {
  private KajiluruActivity target;

  @UiThread
  public KajiluruActivity_ViewBinding(KajiluruActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KajiluruActivity_ViewBinding(KajiluruActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must hold all eight views.
    target.level01_button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01_button'", QMUIRoundButton.class);
    target.start_time_button = Utils.findRequiredViewAsType(source, R.id.start_time_button, "field 'start_time_button'", QMUIRoundButton.class);
    target.canbiao_button = Utils.findRequiredViewAsType(source, R.id.canbiao_button, "field 'canbiao_button'", QMUIRoundButton.class);
    target.AcItemDescTextView = Utils.findRequiredViewAsType(source, R.id.AcItemDescTextView, "field 'AcItemDescTextView'", TextView.class);
    // The field warp_view is filled from the id wrap_view, so a search by either name will not
    // find the other.
    target.warp_view = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'warp_view'", LinearLayout.class);
    target.RenNum_total_edit_text = Utils.findRequiredViewAsType(source, R.id.RenNum_total_edit_text, "field 'RenNum_total_edit_text'", TextView.class);
    target.RenNum_total_TextView = Utils.findRequiredViewAsType(source, R.id.RenNum_total_TextView, "field 'RenNum_total_TextView'", TextView.class);
    target.Charge_total_edit_text = Utils.findRequiredViewAsType(source, R.id.Charge_total_edit_text, "field 'Charge_total_edit_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KajiluruActivity target = this.target;
    // The target is nulled before the fields are, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields stay null until a new binding is made.
    target.level01_button = null;
    target.start_time_button = null;
    target.canbiao_button = null;
    target.AcItemDescTextView = null;
    target.warp_view = null;
    target.RenNum_total_edit_text = null;
    target.RenNum_total_TextView = null;
    target.Charge_total_edit_text = null;
  }
}
