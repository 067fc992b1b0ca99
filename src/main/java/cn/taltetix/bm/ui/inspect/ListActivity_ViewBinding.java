/*
 * Binds ListActivity's refresh layout, list view and three filter menus with their labels to views
 * looked up by id, and sets those fields back to null on unbind. Typed lookups cast each view to
 * its field's class, while the three menu layouts are plain View fields found without a type.
 */
package cn.taltetix.bm.ui.inspect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  @UiThread
  public ListActivity_ViewBinding(ListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, so the layout must contain all eight
    // ids.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.areaLayout = Utils.findRequiredView(source, R.id.areaLayout, "field 'areaLayout'");
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.areaTextView, "field 'areaTextView'", TextView.class);
    target.dateLayout = Utils.findRequiredView(source, R.id.dateLayout, "field 'dateLayout'");
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.sortLayout = Utils.findRequiredView(source, R.id.sortLayout, "field 'sortLayout'");
    target.sortTextView = Utils.findRequiredViewAsType(source, R.id.sortTextView, "field 'sortTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.listview = null;
    target.areaLayout = null;
    target.areaTextView = null;
    target.dateLayout = null;
    target.dateTextView = null;
    target.sortLayout = null;
    target.sortTextView = null;
  }
}
