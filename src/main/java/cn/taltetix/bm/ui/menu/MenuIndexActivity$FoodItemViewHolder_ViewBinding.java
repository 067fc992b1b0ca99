/*
 * Binds the views of one food item row into a FoodItemViewHolder by looking each id up under the
 * row's root view. These are two LinearLayouts, three text views for name, count and description,
 * a nutritive layout and five more text views. Construction fills all eleven fields. unbind nulls
 * this binder's reference first and then each field, so the holder keeps no views and a repeated
 * unbind fails.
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

public class MenuIndexActivity$FoodItemViewHolder_ViewBinding implements Unbinder {
  private MenuIndexActivity.FoodItemViewHolder target;

  /**
   * Must run on the main thread. Lookups go in source order. If an id is missing under source, or
   * the view there is not the stated class, IllegalStateException is thrown and the fields before
   * it stay set.
   */
  @UiThread
  public MenuIndexActivity$FoodItemViewHolder_ViewBinding(MenuIndexActivity.FoodItemViewHolder target,
      View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.foodLayout = Utils.findRequiredViewAsType(source, R.id.food_layout, "field 'foodLayout'", LinearLayout.class);
    target.foodNameTextView = Utils.findRequiredViewAsType(source, R.id.food_name_text_view, "field 'foodNameTextView'", TextView.class);
    // The view is chosen by the pson_num_text_view id. The quoted field name only feeds the error
    // message.
    target.psonNameTextView = Utils.findRequiredViewAsType(source, R.id.pson_num_text_view, "field 'psonNameTextView'", TextView.class);
    target.descNameTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descNameTextView'", TextView.class);
    // Taken as a plain View, so no class check is made for nutritiveLayout.
    target.nutritiveLayout = Utils.findRequiredView(source, R.id.nutritiveLayout, "field 'nutritiveLayout'");
    target.Kal = Utils.findRequiredViewAsType(source, R.id.Kal, "field 'Kal'", TextView.class);
    target.DanBaiZhi = Utils.findRequiredViewAsType(source, R.id.DanBaiZhi, "field 'DanBaiZhi'", TextView.class);
    target.TangLei = Utils.findRequiredViewAsType(source, R.id.TangLei, "field 'TangLei'", TextView.class);
    target.Zhifang = Utils.findRequiredViewAsType(source, R.id.Zhifang, "field 'Zhifang'", TextView.class);
    target.Na = Utils.findRequiredViewAsType(source, R.id.Na, "field 'Na'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuIndexActivity.FoodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before touching the fields makes a second call throw instead of
    // clearing again.
    this.target = null;

    target.emptyLayout = null;
    target.foodLayout = null;
    target.foodNameTextView = null;
    target.psonNameTextView = null;
    target.descNameTextView = null;
    target.nutritiveLayout = null;
    target.Kal = null;
    target.DanBaiZhi = null;
    target.TangLei = null;
    target.Zhifang = null;
    target.Na = null;
  }
}
