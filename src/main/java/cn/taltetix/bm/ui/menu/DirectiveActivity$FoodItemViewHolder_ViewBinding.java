/*
 * Assigns the same four views as the patch variant's binding, from the same ids, into a
 * FoodItemViewHolder, and nulls them in unbind.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$FoodItemViewHolder_ViewBinding implements Unbinder {
  private DirectiveActivity.FoodItemViewHolder target;

  @UiThread
  public DirectiveActivity$FoodItemViewHolder_ViewBinding(DirectiveActivity.FoodItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception whose message names the field string passed as the
    // third argument when the id is absent from the source view; a type mismatch also fails here.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.clnFTNameT = Utils.findRequiredViewAsType(source, R.id.clnFTName, "field 'clnFTNameT'", TextView.class);
    target.detailView = Utils.findRequiredView(source, R.id.detailView, "field 'detailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.FoodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first marks the binding as spent, so the check above rejects a second
    // call.
    this.target = null;

    target.leftLayout = null;
    target.rightLayout = null;
    target.clnFTNameT = null;
    target.detailView = null;
  }
}
