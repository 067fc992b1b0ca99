/*
 * Fills nine Lever03Holder fields, seven TextViews, a detailList LinearLayout and an untyped
 * closeIcon, from one item view, and clears them again in unbind.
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

public class DirectiveActivity$Lever03Holder_ViewBinding implements Unbinder {
  private DirectiveActivity.Lever03Holder target;

  @UiThread
  public DirectiveActivity$Lever03Holder_ViewBinding(DirectiveActivity.Lever03Holder target,
      View source) {
    this.target = target;

    // Lookups run in order, so a missing id throws before the later fields are bound and leaves
    // the holder partly filled.
    target.MatNameT = Utils.findRequiredViewAsType(source, R.id.MatName, "field 'MatNameT'", TextView.class);
    target.DoTpNameT = Utils.findRequiredViewAsType(source, R.id.DoTpName, "field 'DoTpNameT'", TextView.class);
    target.PNameT = Utils.findRequiredViewAsType(source, R.id.PName, "field 'PNameT'", TextView.class);
    target.PStandardT = Utils.findRequiredViewAsType(source, R.id.PStandard, "field 'PStandardT'", TextView.class);
    target.Cln_MaoBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_MaoBom_Total, "field 'Cln_MaoBom_TotalT'", TextView.class);
    target.Cln_JingBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_JingBom_Total, "field 'Cln_JingBom_TotalT'", TextView.class);
    target.Cln_AgeBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_AgeBom_Total, "field 'Cln_AgeBom_TotalT'", TextView.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", LinearLayout.class);
    // closeIcon uses the same id as in the other holders' bindings and, unlike FoodViewHolder's
    // binding, is not cast.
    target.closeIcon = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.Lever03Holder target = this.target;
    // Throws when unbind runs on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MatNameT = null;
    target.DoTpNameT = null;
    target.PNameT = null;
    target.PStandardT = null;
    target.Cln_MaoBom_TotalT = null;
    target.Cln_JingBom_TotalT = null;
    target.Cln_AgeBom_TotalT = null;
    target.detailList = null;
    target.closeIcon = null;
  }
}
