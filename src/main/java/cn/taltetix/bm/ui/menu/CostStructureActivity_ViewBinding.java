/*
 * Finds the list under the source view and stores it in CostStructureActivity's field.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class CostStructureActivity_ViewBinding implements Unbinder {
  private CostStructureActivity target;

  @UiThread
  public CostStructureActivity_ViewBinding(CostStructureActivity target) {
    // Searches the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostStructureActivity_ViewBinding(CostStructureActivity target, View source) {
    this.target = target;

    // The list must exist under source with id listview and be a ListView, or binding throws.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostStructureActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
