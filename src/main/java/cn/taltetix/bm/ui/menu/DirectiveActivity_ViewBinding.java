/*
 * Binds two list views and a refresh layout into a DirectiveActivity, and nulls them again when
 * unbind is called. Between these two calls the activity's fields point to live views.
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

public class DirectiveActivity_ViewBinding implements Unbinder {
  private DirectiveActivity target;

  @UiThread
  public DirectiveActivity_ViewBinding(DirectiveActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectiveActivity_ViewBinding(DirectiveActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mListView02 = Utils.findRequiredViewAsType(source, R.id.listview02, "field 'mListView02'", ListView.class);
    // A SmartRefreshLayout is resolved the same way as the lists; a view of another type under
    // this id fails the cast.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mListView02 = null;
    target.mPullRefreshLayout = null;
  }
}
