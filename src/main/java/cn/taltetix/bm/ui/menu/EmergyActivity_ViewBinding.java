/*
 * Binds one list view and a refresh layout into an EmergyActivity, and nulls both fields when
 * unbind is called. Both views must exist under the search root, or construction throws.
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

public class EmergyActivity_ViewBinding implements Unbinder {
  private EmergyActivity target;

  @UiThread
  public EmergyActivity_ViewBinding(EmergyActivity target) {
    // Searches the entire window hierarchy starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergyActivity_ViewBinding(EmergyActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mPullRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergyActivity target = this.target;
    // The binding can be released only once. Afterwards the activity keeps no references to these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPullRefreshLayout = null;
  }
}
