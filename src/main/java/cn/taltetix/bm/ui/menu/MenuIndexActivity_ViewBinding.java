/*
 * Binds the menu index screen's views into the MenuIndexActivity. These are the list view, four
 * menu panels each with its close image, two dialog views and the SmartRefreshLayout. Lookups can
 * start from the activity's whole window or from any given root view. unbind drops all twelve
 * references and may run only once.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MenuIndexActivity_ViewBinding implements Unbinder {
  private MenuIndexActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole window. It must be
   * called after the activity's content view is set, or the required ids are missing and
   * construction throws.
   */
  @UiThread
  public MenuIndexActivity_ViewBinding(MenuIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuIndexActivity_ViewBinding(MenuIndexActivity target, View source) {
    this.target = target;

    // Only the list view and the refresh layout are type-checked. The panels, close images and
    // dialogs are plain Views.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.menuView = Utils.findRequiredView(source, R.id.menuView, "field 'menuView'");
    target.closeMenuImageView = Utils.findRequiredView(source, R.id.close_menu_image_view, "field 'closeMenuImageView'");
    target.menuView02 = Utils.findRequiredView(source, R.id.menuView02, "field 'menuView02'");
    target.closeMenuImageView02 = Utils.findRequiredView(source, R.id.close_menu_image_view02, "field 'closeMenuImageView02'");
    target.menuView03 = Utils.findRequiredView(source, R.id.menuView03, "field 'menuView03'");
    target.closeMenuImageView03 = Utils.findRequiredView(source, R.id.close_menu_image_view03, "field 'closeMenuImageView03'");
    target.menuView04 = Utils.findRequiredView(source, R.id.menuView04, "field 'menuView04'");
    target.closeMenuImageView04 = Utils.findRequiredView(source, R.id.close_menu_image_view04, "field 'closeMenuImageView04'");
    // dialogView and dialogView02 come from the dialog and dialog02 ids.
    target.dialogView = Utils.findRequiredView(source, R.id.dialog, "field 'dialogView'");
    target.dialogView02 = Utils.findRequiredView(source, R.id.dialog02, "field 'dialogView02'");
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws IllegalStateException.
    this.target = null;

    target.mListView = null;
    target.menuView = null;
    target.closeMenuImageView = null;
    target.menuView02 = null;
    target.closeMenuImageView02 = null;
    target.menuView03 = null;
    target.closeMenuImageView03 = null;
    target.menuView04 = null;
    target.closeMenuImageView04 = null;
    target.dialogView = null;
    target.dialogView02 = null;
    target.mPullRefreshLayout = null;
  }
}
