/*
 * Binds the seven entries of a menu panel into a MenuView04Holder: update, delete, detail, update
 * number, add, annotate and tiaoliao. All are taken as plain Views and cleared again on unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$MenuView04Holder_ViewBinding implements Unbinder {
  private MenuIndexActivity.MenuView04Holder target;

  /**
   * Runs on the main thread. Lookups go in source order, so if one id is missing, the fields
   * before it are already set when IllegalStateException is thrown.
   */
  @UiThread
  public MenuIndexActivity$MenuView04Holder_ViewBinding(MenuIndexActivity.MenuView04Holder target,
      View source) {
    this.target = target;

    target.updateMenuTextView = Utils.findRequiredView(source, R.id.update_menu_text_view, "field 'updateMenuTextView'");
    target.delMenuTextView = Utils.findRequiredView(source, R.id.del_menu_text_view, "field 'delMenuTextView'");
    target.detailMenuTextView = Utils.findRequiredView(source, R.id.detail_menu_text_view, "field 'detailMenuTextView'");
    target.updateNumMenuTextView = Utils.findRequiredView(source, R.id.update_num_menu_text_view, "field 'updateNumMenuTextView'");
    target.addMenuTextView = Utils.findRequiredView(source, R.id.add_menu_text_view, "field 'addMenuTextView'");
    target.annotateMenuTextView = Utils.findRequiredView(source, R.id.annotate_menu_text_view, "field 'annotateMenuTextView'");
    // Every one of these seven ids must exist under source, whatever view class it holds.
    target.tiaoliaoMenuTextView = Utils.findRequiredView(source, R.id.tiaoliao_menu_text_view, "field 'tiaoliaoMenuTextView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.MenuView04Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the reference gone, any later unbind throws at the null check.
    this.target = null;

    target.updateMenuTextView = null;
    target.delMenuTextView = null;
    target.detailMenuTextView = null;
    target.updateNumMenuTextView = null;
    target.addMenuTextView = null;
    target.annotateMenuTextView = null;
    target.tiaoliaoMenuTextView = null;
  }
}
