/*
 * Binds eight views of a food row into a FoodViewHolder and clears them on unbind; compared with
 * the patch holder it lacks DPAgeWtT2 and types closeIcon as an ImageView.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class DirectiveActivity$FoodViewHolder_ViewBinding implements Unbinder {
  private DirectiveActivity.FoodViewHolder target;

  @UiThread
  public DirectiveActivity$FoodViewHolder_ViewBinding(DirectiveActivity.FoodViewHolder target,
      View source) {
    this.target = target;

    // Any of these eight lookups throws when its id is missing from source or the found view
    // cannot be cast, which stops the constructor with the earlier fields already set and the
    // later ones still unset.
    target.ClnFTNameT = Utils.findRequiredViewAsType(source, R.id.ClnFTName, "field 'ClnFTNameT'", TextView.class);
    target.FoodNameT = Utils.findRequiredViewAsType(source, R.id.FoodName, "field 'FoodNameT'", TextView.class);
    target.Cln_Num_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_Num_Total, "field 'Cln_Num_TotalT'", TextView.class);
    target.Cln_AgeWt_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_AgeWt_Total, "field 'Cln_AgeWt_TotalT'", TextView.class);
    target.DPMatTotalT = Utils.findRequiredViewAsType(source, R.id.DPMatTotal, "field 'DPMatTotalT'", TextView.class);
    target.DPAgeWtT = Utils.findRequiredViewAsType(source, R.id.DPAgeWt, "field 'DPAgeWtT'", TextView.class);
    // Casting to ImageView means the layout's closeIcon must be an ImageView or a subclass of it,
    // or binding fails.
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.closeIcon, "field 'closeIcon'", ImageView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.FoodViewHolder target = this.target;
    // A cleared binding cannot be unbound again; the exception makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ClnFTNameT = null;
    target.FoodNameT = null;
    target.Cln_Num_TotalT = null;
    target.Cln_AgeWt_TotalT = null;
    target.DPMatTotalT = null;
    target.DPAgeWtT = null;
    target.closeIcon = null;
    target.detailView = null;
  }
}
