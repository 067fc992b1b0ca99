/*
 * Populates a FoodViewHolderPatch with seven TextViews, a close view and a detail LinearLayout
 * from one item view, and releases all nine on unbind. The constructor must run on the UI thread,
 * and unbind is allowed once per binding.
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

public class DirectiveActivity$FoodViewHolderPatch_ViewBinding implements Unbinder {
  private DirectiveActivity.FoodViewHolderPatch target;

  @UiThread
  public DirectiveActivity$FoodViewHolderPatch_ViewBinding(DirectiveActivity.FoodViewHolderPatch target,
      View source) {
    this.target = target;

    // The quoted string only labels the field in the error thrown when a lookup fails; the lookup
    // itself is driven by the id.
    target.ClnFTNameT = Utils.findRequiredViewAsType(source, R.id.ClnFTName, "field 'ClnFTNameT'", TextView.class);
    target.FoodNameT = Utils.findRequiredViewAsType(source, R.id.FoodName, "field 'FoodNameT'", TextView.class);
    target.Cln_Num_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_Num_Total, "field 'Cln_Num_TotalT'", TextView.class);
    target.Cln_AgeWt_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_AgeWt_Total, "field 'Cln_AgeWt_TotalT'", TextView.class);
    target.DPMatTotalT = Utils.findRequiredViewAsType(source, R.id.DPMatTotal, "field 'DPMatTotalT'", TextView.class);
    target.DPAgeWtT = Utils.findRequiredViewAsType(source, R.id.DPAgeWt, "field 'DPAgeWtT'", TextView.class);
    // DPAgeWtT2 is the one TextView this patch holder has beyond FoodViewHolder's binding.
    target.DPAgeWtT2 = Utils.findRequiredViewAsType(source, R.id.DPAgeWt2, "field 'DPAgeWtT2'", TextView.class);
    // closeIcon is left as a plain View here, unlike the ImageView in FoodViewHolder's binding, so
    // no cast can fail for it.
    target.closeIcon = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon'");
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.FoodViewHolderPatch target = this.target;
    // Throws on a repeat unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ClnFTNameT = null;
    target.FoodNameT = null;
    target.Cln_Num_TotalT = null;
    target.Cln_AgeWt_TotalT = null;
    target.DPMatTotalT = null;
    target.DPAgeWtT = null;
    target.DPAgeWtT2 = null;
    target.closeIcon = null;
    target.detailView = null;
  }
}
