/*
 * Binds FinanceActivity's two list views and its pull-to-refresh layout to fields through
 * ButterKnife and releases them in unbind. Construction finds each view by id under a source view,
 * by default the window's decor view. unbind clears the stored target first, so a repeated call
 * throws, then nulls all three fields.
 */
package cn.taltetix.bm.ui.finance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinanceActivity_ViewBinding implements Unbinder {
  private FinanceActivity target;

  @UiThread
  public FinanceActivity_ViewBinding(FinanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceActivity_ViewBinding(FinanceActivity target, View source) {
    this.target = target;

    // The two lists come from distinct ids, listview and listview02; an id missing from the layout
    // makes the constructor throw.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mListView02 = Utils.findRequiredViewAsType(source, R.id.listview02, "field 'mListView02'", ListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mListView02 = null;
    target.mPullRefreshLayout = null;
  }
}
