/*
 * Looks up six text views by id inside a DirectiveActivity.Lever04Holder row view and stores them
 * in the holder's fields, then releases them in unbind. All the lookups run in the constructor, so
 * the holder is usable as soon as that constructor returns.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$Lever04Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and then becomes null, which marks the binding as cleared.
   */
  private DirectiveActivity.Lever04Holder target;

  @UiThread
  public DirectiveActivity$Lever04Holder_ViewBinding(DirectiveActivity.Lever04Holder target,
      View source) {
    this.target = target;

    // Each lookup searches only within source, and throws if the id is missing or the view is not
    // a TextView. The quoted field name appears in that error message.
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
    DirectiveActivity.Lever04Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above.
    this.target = null;

    target.ClnNameT = null;
    target.AmountT = null;
    target.AgeWtT = null;
    target.MaoMAmountT = null;
    target.JingMAountT = null;
    target.AgeMAountT = null;
  }
}
