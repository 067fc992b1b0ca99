/*
 * Binds the single annotate entry view of a MenuView02Holder from a given root and drops it again
 * in unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$MenuView02Holder_ViewBinding implements Unbinder {
  private MenuIndexActivity.MenuView02Holder target;

  @UiThread
  public MenuIndexActivity$MenuView02Holder_ViewBinding(MenuIndexActivity.MenuView02Holder target,
      View source) {
    this.target = target;

    // Taken as a plain View. A missing id throws IllegalStateException naming the field.
    target.annotateMenuTextView = Utils.findRequiredView(source, R.id.annotate_menu_text_view, "field 'annotateMenuTextView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.MenuView02Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a repeated unbind throw.
    this.target = null;

    target.annotateMenuTextView = null;
  }
}
