/*
 * Fills the four summary TextViews of a CostAnalysisActivity from its layout and nulls them on
 * unbind, failing early on a missing or mistyped view.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class CostAnalysisActivity_ViewBinding implements Unbinder {
  private CostAnalysisActivity target;

  @UiThread
  public CostAnalysisActivity_ViewBinding(CostAnalysisActivity target) {
    // Needs the activity's content view in place, since the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostAnalysisActivity_ViewBinding(CostAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup casts to TextView and throws if the view with that id is of another class.
    target.text01 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'text01'", TextView.class);
    target.text02 = Utils.findRequiredViewAsType(source, R.id.text02, "field 'text02'", TextView.class);
    target.text03 = Utils.findRequiredViewAsType(source, R.id.text03, "field 'text03'", TextView.class);
    target.text04 = Utils.findRequiredViewAsType(source, R.id.text04, "field 'text04'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostAnalysisActivity target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text01 = null;
    target.text02 = null;
    target.text03 = null;
    target.text04 = null;
  }
}
