/*
 * Looks up the two level buttons and their wrappers by id inside the list header view and stores
 * them in the HeaderViewHolder fields. Every lookup is required, so a missing id or a wrong type
 * makes the constructor throw. unbind clears the fields once; because the target is dropped first,
 * calling it again throws IllegalStateException.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MenuFlagListActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private MenuFlagListActivity.HeaderViewHolder target;

  @UiThread
  public MenuFlagListActivity$HeaderViewHolder_ViewBinding(MenuFlagListActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Both buttons must be QMUIRoundButton instances, while the two wrappers may be any view.
    target.mText01View = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'mText01View'", QMUIRoundButton.class);
    target.mText02View = Utils.findRequiredViewAsType(source, R.id.level02_button, "field 'mText02View'", QMUIRoundButton.class);
    target.level01ButtonWrap = Utils.findRequiredView(source, R.id.level01_button_wrap, "field 'level01ButtonWrap'");
    target.level02ButtonWrap = Utils.findRequiredView(source, R.id.level02_button_wrap, "field 'level02ButtonWrap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFlagListActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText01View = null;
    target.mText02View = null;
    target.level01ButtonWrap = null;
    target.level02ButtonWrap = null;
  }
}
