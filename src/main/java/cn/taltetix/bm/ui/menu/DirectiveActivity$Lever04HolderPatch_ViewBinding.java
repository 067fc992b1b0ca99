/*
 * Binds six TextViews found by id under the source view into a Lever04HolderPatch, and nulls them
 * all on unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$Lever04HolderPatch_ViewBinding implements Unbinder {
  private DirectiveActivity.Lever04HolderPatch target;

  @UiThread
  public DirectiveActivity$Lever04HolderPatch_ViewBinding(DirectiveActivity.Lever04HolderPatch target,
      View source) {
    this.target = target;

    // Each lookup casts to TextView and throws with the quoted field label when the id is missing
    // or holds another type.
    target.ClnNameT = Utils.findRequiredViewAsType(source, R.id.ClnName, "field 'ClnNameT'", TextView.class);
    target.AmountT = Utils.findRequiredViewAsType(source, R.id.Amount, "field 'AmountT'", TextView.class);
    target.AgeWtT = Utils.findRequiredViewAsType(source, R.id.AgeWt, "field 'AgeWtT'", TextView.class);
    target.MaoMAmountT = Utils.findRequiredViewAsType(source, R.id.MaoMAmount, "field 'MaoMAmountT'", TextView.class);
    target.JingMAountT = Utils.findRequiredViewAsType(source, R.id.JingMAount, "field 'JingMAountT'", TextView.class);
    target.AgeMAountT = Utils.findRequiredViewAsType(source, R.id.AgeMAount, "field 'AgeMAountT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.Lever04HolderPatch target = this.target;
    // The second call to unbind throws here; the first nulls this.target and all six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ClnNameT = null;
    target.AmountT = null;
    target.AgeWtT = null;
    target.MaoMAmountT = null;
    target.JingMAountT = null;
    target.AgeMAountT = null;
  }
}
