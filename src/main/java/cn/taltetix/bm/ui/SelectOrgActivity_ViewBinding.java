/*
 * Finds the view with id container under the source view and stores it in
 * SelectOrgActivity.containerView. unbind clears that reference and may run only once.
 */
package cn.taltetix.bm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
  private SelectOrgActivity target;

  @UiThread
  public SelectOrgActivity_ViewBinding(SelectOrgActivity target) {
    // Searches the window's decor view, so the content layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrgActivity_ViewBinding(SelectOrgActivity target, View source) {
    this.target = target;

    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrgActivity target = this.target;
    // A second unbind throws instead of clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
  }
}
