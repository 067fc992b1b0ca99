/*
 * Finds the refresh layout and the list under the source view and stores them in YSActivity's fields.
 */
package cn.taltetix.bm.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YSActivity_ViewBinding implements Unbinder {
  private YSActivity target;

  @UiThread
  public YSActivity_ViewBinding(YSActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YSActivity_ViewBinding(YSActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field, so a layout change
    // shows up at bind time.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YSActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields stops the activity from keeping the views after unbinding.
    target.mPullRefreshLayout = null;
    target.listview = null;
  }
}
