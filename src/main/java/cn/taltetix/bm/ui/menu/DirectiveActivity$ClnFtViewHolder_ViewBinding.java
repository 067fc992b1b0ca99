/*
 * Fills a ClnFtViewHolder with the LinearLayout and TextView found under the given source view,
 * and clears both fields on unbind; the binding keeps the holder only until it is unbound.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$ClnFtViewHolder_ViewBinding implements Unbinder {
  private DirectiveActivity.ClnFtViewHolder target;

  @UiThread
  public DirectiveActivity$ClnFtViewHolder_ViewBinding(DirectiveActivity.ClnFtViewHolder target,
      View source) {
    this.target = target;

    // Both lookups read the same two ids as the patch holder's binding does.
    target.foodLayout = Utils.findRequiredViewAsType(source, R.id.foodLayout, "field 'foodLayout'", LinearLayout.class);
    target.clnFTNameT = Utils.findRequiredViewAsType(source, R.id.clnFTNameTextView, "field 'clnFTNameT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.ClnFtViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first marks the binding as spent, so the check above rejects any later
    // unbind.
    this.target = null;

    target.foodLayout = null;
    target.clnFTNameT = null;
  }
}
