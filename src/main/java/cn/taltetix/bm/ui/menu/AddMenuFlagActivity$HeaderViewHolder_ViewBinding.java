/*
 * Ties the two round buttons and their two wrapper views of an AddMenuFlagActivity header holder
 * to views found by id under source, and clears them again in unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddMenuFlagActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private AddMenuFlagActivity.HeaderViewHolder target;

  @UiThread
  public AddMenuFlagActivity$HeaderViewHolder_ViewBinding(AddMenuFlagActivity.HeaderViewHolder target,
      View source) {
    // Storing the holder first lets unbind reach it later; each lookup below throws if its id is
    // missing from source, and the button lookups also check the view's class.
    this.target = target;

    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMenuFlagActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
  }
}
