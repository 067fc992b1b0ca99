/*
 * Binds two menu entry views, annotate and update person number, into a MenuView03Holder by id,
 * and nulls them in unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$MenuView03Holder_ViewBinding implements Unbinder {
  private MenuIndexActivity.MenuView03Holder target;

  @UiThread
  public MenuIndexActivity$MenuView03Holder_ViewBinding(MenuIndexActivity.MenuView03Holder target,
      View source) {
    this.target = target;

    // annotate_menu_text_view is also looked up by the MenuView02 and MenuView04 binders. Each
    // binder searches only under its own source root, so each finds the view in its own layout.
    target.annotateMenuTextView = Utils.findRequiredView(source, R.id.annotate_menu_text_view, "field 'annotateMenuTextView'");
    target.updatePersonNumMenuTextView = Utils.findRequiredView(source, R.id.update_person_num_menu_text_view, "field 'updatePersonNumMenuTextView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.MenuView03Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.annotateMenuTextView = null;
    target.updatePersonNumMenuTextView = null;
  }
}
