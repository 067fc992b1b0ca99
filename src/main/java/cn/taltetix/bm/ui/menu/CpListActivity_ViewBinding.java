/*
 * Binds the activity's list view and refresh layout to its fields, and clears them when unbind
 * runs. The one-argument constructor searches the window's decor view, so every view in the window
 * can be found.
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

public class CpListActivity_ViewBinding implements Unbinder {
  private CpListActivity target;

  @UiThread
  public CpListActivity_ViewBinding(CpListActivity target) {
    // This runs only after the content view is set, because the required views are looked up at
    // once and a missing view throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CpListActivity_ViewBinding(CpListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CpListActivity target = this.target;
    // A second call to unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPullRefreshLayout = null;
  }
}
