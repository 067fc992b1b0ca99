/*
 * Binds the finance header holder's six views by looking them up in the given root view: a wrapper
 * frame and a round button each for organisation, start date and end date. unbind() nulls them
 * again.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FinanceActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private FinanceActivity.HeaderViewHolder target;
  
  @UiThread
  public FinanceActivity$HeaderViewHolder_ViewBinding(FinanceActivity.HeaderViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if an id is absent from source or the view has another type,
    // so the header layout must contain all six ids.
    target.level01_button_wrap = Utils.<FrameLayout>findRequiredViewAsType(source, 
        R.id.level01_button_wrap, "field 'level01_button_wrap'", FrameLayout.class);
    target.level01_button = Utils.<QMUIRoundButton>findRequiredViewAsType(source, R.id.level01_button, "field 'level01_button'", QMUIRoundButton.class);
    target.start_time_button_wrap = Utils.<FrameLayout>findRequiredViewAsType(source, 
        R.id.start_time_button_wrap, "field 'start_time_button_wrap'", FrameLayout.class);
    target.start_time_button = Utils.<QMUIRoundButton>findRequiredViewAsType(source, R.id.start_time_button, "field 'start_time_button'", QMUIRoundButton.class);
    target.end_time_button_wrap = Utils.<FrameLayout>findRequiredViewAsType(source, 
        R.id.end_time_button_wrap, "field 'end_time_button_wrap'", FrameLayout.class);
    target.end_time_button = Utils.<QMUIRoundButton>findRequiredViewAsType(source, R.id.end_time_button, "field 'end_time_button'", QMUIRoundButton.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    FinanceActivity.HeaderViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than passing silently.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing target before the fields marks this binding as spent, so any later unbind call hits
    // the check above.
    this.target = null;
    target.level01_button_wrap = null;
    target.level01_button = null;
    target.start_time_button_wrap = null;
    target.start_time_button = null;
    target.end_time_button_wrap = null;
    target.end_time_button = null;
  }
}
