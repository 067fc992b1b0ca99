/*
 * Looks up each FoodItemViewHolder view by id inside the given row view and stores it in the
 * holder's fields, then clears those fields again on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type makes the constructor throw. unbind works only once: the
 * target reference is dropped first, so a second call throws IllegalStateException.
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

public class MenuFlagListActivity$FoodItemViewHolder_ViewBinding implements Unbinder {
  private MenuFlagListActivity.FoodItemViewHolder target;

  @UiThread
  public MenuFlagListActivity$FoodItemViewHolder_ViewBinding(
      MenuFlagListActivity.FoodItemViewHolder target, View source) {
    this.target = target;

    // emptyLayout must be a LinearLayout, while foodLayout accepts any view type.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.foodLayout = Utils.findRequiredView(source, R.id.food_layout, "field 'foodLayout'");
    target.foodNameTextView = Utils.findRequiredViewAsType(source, R.id.food_name_text_view, "field 'foodNameTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_text_view, "field 'totalTextView'", TextView.class);
    target.selectedTextView = Utils.findRequiredViewAsType(source, R.id.selected_text_view, "field 'selectedTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFlagListActivity.FoodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.foodLayout = null;
    target.foodNameTextView = null;
    target.totalTextView = null;
    target.selectedTextView = null;
  }
}
