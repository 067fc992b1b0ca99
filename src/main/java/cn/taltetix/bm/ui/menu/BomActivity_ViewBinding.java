/*
 * Wires the list, the two count labels and the refresh layout of a BomActivity to its fields and
 * releases them on unbind. Lookups fail at bind time when a view is missing or of another type,
 * and unbind works once per binding.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BomActivity_ViewBinding implements Unbinder {
  private BomActivity target;

  @UiThread
  public BomActivity_ViewBinding(BomActivity target) {
    // The decor view covers the whole window, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BomActivity_ViewBinding(BomActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", StickyListHeadersListView.class);
    target.count1TextView = Utils.findRequiredViewAsType(source, R.id.count1TextView, "field 'count1TextView'", TextView.class);
    target.count2TextView = Utils.findRequiredViewAsType(source, R.id.count2TextView, "field 'count2TextView'", TextView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BomActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.count1TextView = null;
    target.count2TextView = null;
    target.mPullRefreshLayout = null;
  }
}
