/*
 * Binds a list view, a menu container, its close image and a refresh layout into a
 * MenuFlagListActivity, and clears them on unbind. menuView and closeMenuImageView are left as
 * plain View with no type check.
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

public class MenuFlagListActivity_ViewBinding implements Unbinder {
  private MenuFlagListActivity target;

  @UiThread
  public MenuFlagListActivity_ViewBinding(MenuFlagListActivity target) {
    // The lookups go through the decor view, so the content view must be in place before this
    // call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuFlagListActivity_ViewBinding(MenuFlagListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    // This uses an untyped lookup, so any view with this id satisfies it; only its absence throws.
    target.menuView = Utils.findRequiredView(source, R.id.menuView, "field 'menuView'");
    target.closeMenuImageView = Utils.findRequiredView(source, R.id.close_menu_image_view, "field 'closeMenuImageView'");
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFlagListActivity target = this.target;
    // The first unbind nulls target and every bound field. Any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.menuView = null;
    target.closeMenuImageView = null;
    target.mPullRefreshLayout = null;
  }
}
