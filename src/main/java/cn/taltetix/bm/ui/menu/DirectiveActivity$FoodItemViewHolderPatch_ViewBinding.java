/*
 * Binds four views of a food item row to a FoodItemViewHolderPatch: a RelativeLayout, a
 * LinearLayout, a name TextView and a detail view kept as a plain View. unbind reverses this, so
 * it must come after the constructor and run only once.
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

public class DirectiveActivity$FoodItemViewHolderPatch_ViewBinding implements Unbinder {
  private DirectiveActivity.FoodItemViewHolderPatch target;

  @UiThread
  public DirectiveActivity$FoodItemViewHolderPatch_ViewBinding(DirectiveActivity.FoodItemViewHolderPatch target,
      View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.clnFTNameT = Utils.findRequiredViewAsType(source, R.id.clnFTName, "field 'clnFTNameT'", TextView.class);
    // findRequiredView applies no cast, so detailView can be any View subclass in the layout; only
    // a missing id fails.
    target.detailView = Utils.findRequiredView(source, R.id.detailView, "field 'detailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.FoodItemViewHolderPatch target = this.target;
    // The null check guards against a repeated unbind; after it, the holder fields are set to null
    // so the holder drops its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.rightLayout = null;
    target.clnFTNameT = null;
    target.detailView = null;
  }
}
