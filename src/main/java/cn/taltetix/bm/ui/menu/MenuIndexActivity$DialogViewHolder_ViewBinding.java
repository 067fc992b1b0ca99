/*
 * Looks up the date-range dialog's views by resource id under a given root view and stores them in
 * a DialogViewHolder's fields. Construction fills all six fields, and unbind clears them again;
 * unbind works once per instance.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$DialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MenuIndexActivity.DialogViewHolder target;

  @UiThread
  public MenuIndexActivity$DialogViewHolder_ViewBinding(MenuIndexActivity.DialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only under source. It throws IllegalStateException when the id is
    // absent, and the quoted field name appears in that message. The AsType form also throws when
    // the found view is not the given class.
    target.beginDateTextView = Utils.findRequiredViewAsType(source, R.id.begin_date_text_view, "field 'beginDateTextView'", TextView.class);
    target.beginDateTextViewWrap = Utils.findRequiredView(source, R.id.begin_date_text_view_wrap, "field 'beginDateTextViewWrap'");
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_date_text_view, "field 'endDateTextView'", TextView.class);
    target.endDateTextViewWrap = Utils.findRequiredView(source, R.id.end_date_text_view_wrap, "field 'endDateTextViewWrap'");
    target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
    target.cancelButtom = Utils.findRequiredView(source, R.id.cancel_buttom, "field 'cancelButtom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.DialogViewHolder target = this.target;
    // A second call sees the null left by the first and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginDateTextView = null;
    target.beginDateTextViewWrap = null;
    target.endDateTextView = null;
    target.endDateTextViewWrap = null;
    target.confirmButton = null;
    target.cancelButtom = null;
  }
}
