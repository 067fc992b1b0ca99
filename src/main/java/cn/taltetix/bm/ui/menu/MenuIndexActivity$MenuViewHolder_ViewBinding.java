/*
 * Binds the twelve entries of a menu panel into a MenuViewHolder, looking each one up by id under
 * the given root. The entries run from clear and copy through cost, BOM, audit and Excel export.
 * Ten are taken as plain Views and two, show cost and nutritive, as TextView. unbind nulls the
 * binder's reference and then all twelve fields, so the holder no longer points at the views and a
 * second unbind fails.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$MenuViewHolder_ViewBinding implements Unbinder {
  private MenuIndexActivity.MenuViewHolder target;

  /**
   * Main thread only. The fields are set one by one, so an IllegalStateException from a missing id
   * leaves the earlier fields bound.
   */
  @UiThread
  public MenuIndexActivity$MenuViewHolder_ViewBinding(MenuIndexActivity.MenuViewHolder target,
      View source) {
    this.target = target;

    target.clearMenuTextView = Utils.findRequiredView(source, R.id.clear_menu_text_view, "field 'clearMenuTextView'");
    target.copyMenuTextView = Utils.findRequiredView(source, R.id.copy_menu_text_view, "field 'copyMenuTextView'");
    target.listMenuTextView = Utils.findRequiredView(source, R.id.list_menu_text_view, "field 'listMenuTextView'");
    target.costAnalysisMenuTextView = Utils.findRequiredView(source, R.id.cost_analysis_menu_text_view, "field 'costAnalysisMenuTextView'");
    target.costStructureMenuTextView = Utils.findRequiredView(source, R.id.cost_structure_menu_text_view, "field 'costStructureMenuTextView'");
    target.bomMenuTextView = Utils.findRequiredView(source, R.id.bom_menu_text_view, "field 'bomMenuTextView'");
    target.emergyPerPersonMenuTextView = Utils.findRequiredView(source, R.id.emergy_per_person_menu_text_view, "field 'emergyPerPersonMenuTextView'");
    // Only these two lookups check the class. A view at either id that is not a TextView makes
    // construction throw IllegalStateException.
    target.showCostMenuTextView = Utils.findRequiredViewAsType(source, R.id.show_cost_menu_text_view, "field 'showCostMenuTextView'", TextView.class);
    target.nutritiveMenuTextView = Utils.findRequiredViewAsType(source, R.id.nutritive_menu_text_view, "field 'nutritiveMenuTextView'", TextView.class);
    target.auditMenuTextView = Utils.findRequiredView(source, R.id.audit_menu_text_view, "field 'auditMenuTextView'");
    target.exportExcelMenuTextView = Utils.findRequiredView(source, R.id.export_excel_menu_text_view, "field 'exportExcelMenuTextView'");
    // The field directiveMenuTextView binds the directive_text_view id. That id lacks the _menu
    // part the other ids here carry.
    target.directiveMenuTextView = Utils.findRequiredView(source, R.id.directive_text_view, "field 'directiveMenuTextView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the null check above rejects any repeated unbind.
    this.target = null;

    target.clearMenuTextView = null;
    target.copyMenuTextView = null;
    target.listMenuTextView = null;
    target.costAnalysisMenuTextView = null;
    target.costStructureMenuTextView = null;
    target.bomMenuTextView = null;
    target.emergyPerPersonMenuTextView = null;
    target.showCostMenuTextView = null;
    target.nutritiveMenuTextView = null;
    target.auditMenuTextView = null;
    target.exportExcelMenuTextView = null;
    target.directiveMenuTextView = null;
  }
}
