/*
 * Binds XiangmuActivity's org label, list view and refresh layout to their layout ids, and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view. unbind may
 * run only once per binding.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XiangmuActivity_ViewBinding implements Unbinder {
  private XiangmuActivity target;

  @UiThread
  public XiangmuActivity_ViewBinding(XiangmuActivity target) {
    // The decor view covers the whole window, so every content-layout id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiangmuActivity_ViewBinding(XiangmuActivity target, View source) {
    this.target = target;

    target.orgTextView = Utils.findRequiredViewAsType(source, R.id.org_textview, "field 'orgTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiangmuActivity target = this.target;
    // A second unbind finds a null target and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgTextView = null;
    target.mListView = null;
    target.mPullRefreshLayout = null;
  }
}
