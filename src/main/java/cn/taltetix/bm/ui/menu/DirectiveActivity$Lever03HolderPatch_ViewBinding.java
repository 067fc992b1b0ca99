/*
 * Binds twelve views of a Lever03HolderPatch row: eight TextViews, a divider view, a detailList
 * LinearLayout, a close view and a level03 view; unbind sets each back to null. It holds every
 * field of Lever03Holder's binding plus PNameT1, level03Divider and level03.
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

public class DirectiveActivity$Lever03HolderPatch_ViewBinding implements Unbinder {
  private DirectiveActivity.Lever03HolderPatch target;

  @UiThread
  public DirectiveActivity$Lever03HolderPatch_ViewBinding(DirectiveActivity.Lever03HolderPatch target,
      View source) {
    this.target = target;

    target.MatNameT = Utils.findRequiredViewAsType(source, R.id.MatName, "field 'MatNameT'", TextView.class);
    target.DoTpNameT = Utils.findRequiredViewAsType(source, R.id.DoTpName, "field 'DoTpNameT'", TextView.class);
    target.PNameT = Utils.findRequiredViewAsType(source, R.id.PName, "field 'PNameT'", TextView.class);
    // PNameT1 reads its own id, PName1, separate from the PName id used for PNameT.
    target.PNameT1 = Utils.findRequiredViewAsType(source, R.id.PName1, "field 'PNameT1'", TextView.class);
    target.PStandardT = Utils.findRequiredViewAsType(source, R.id.PStandard, "field 'PStandardT'", TextView.class);
    target.Cln_MaoBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_MaoBom_Total, "field 'Cln_MaoBom_TotalT'", TextView.class);
    target.Cln_JingBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_JingBom_Total, "field 'Cln_JingBom_TotalT'", TextView.class);
    target.Cln_AgeBom_TotalT = Utils.findRequiredViewAsType(source, R.id.Cln_AgeBom_Total, "field 'Cln_AgeBom_TotalT'", TextView.class);
    target.level03Divider = Utils.findRequiredView(source, R.id.level03Divider, "field 'level03Divider'");
    // detailList is typed LinearLayout, so the layout must use one, or a subclass, at that id.
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", LinearLayout.class);
    target.closeIcon = Utils.findRequiredView(source, R.id.closeIcon, "field 'closeIcon'");
    // level03 and closeIcon are kept as plain Views, so no cast applies; only a missing id fails.
    target.level03 = Utils.findRequiredView(source, R.id.level03, "field 'level03'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectiveActivity.Lever03HolderPatch target = this.target;
    // unbind is one-shot; the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MatNameT = null;
    target.DoTpNameT = null;
    target.PNameT = null;
    target.PNameT1 = null;
    target.PStandardT = null;
    target.Cln_MaoBom_TotalT = null;
    target.Cln_JingBom_TotalT = null;
    target.Cln_AgeBom_TotalT = null;
    target.level03Divider = null;
    target.detailList = null;
    target.closeIcon = null;
    target.level03 = null;
  }
}
