/*
 * Ties each view field of an AddMenuFlagActivity food-item holder to the view with the matching id
 * under an inflated tile, and later detaches them. The constructor stores the holder and fills its
 * ten fields; unbind drops the holder reference and nulls the same fields, so the holder lets go
 * of its views together.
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

public class AddMenuFlagActivity$FoodItemViewHolder_ViewBinding implements Unbinder {
  private AddMenuFlagActivity.FoodItemViewHolder target;

  /**
   * Each lookup throws if source has no view with that id, naming the quoted field in the message;
   * the typed lookups also fail if the view is not of the given class.
   */
  @UiThread
  public AddMenuFlagActivity$FoodItemViewHolder_ViewBinding(AddMenuFlagActivity.FoodItemViewHolder target,
      View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.foodLayout = Utils.findRequiredView(source, R.id.food_layout, "field 'foodLayout'");
    target.foodNameTextView = Utils.findRequiredViewAsType(source, R.id.food_name_text_view, "field 'foodNameTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_text_view, "field 'totalTextView'", TextView.class);
    target.selectedTextView = Utils.findRequiredViewAsType(source, R.id.selected_text_view, "field 'selectedTextView'", TextView.class);
    target.delIcon = Utils.findRequiredViewAsType(source, R.id.del_icon, "field 'delIcon'", ImageView.class);
    target.totalImageView = Utils.findRequiredViewAsType(source, R.id.total_image_view, "field 'totalImageView'", ImageView.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.selected_image_view, "field 'selectedImageView'", ImageView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", LinearLayout.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'selectedLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMenuFlagActivity.FoodItemViewHolder target = this.target;
    // Because this.target is cleared before the fields, a second unbind finds null here and throws
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.foodLayout = null;
    target.foodNameTextView = null;
    target.totalTextView = null;
    target.selectedTextView = null;
    target.delIcon = null;
    target.totalImageView = null;
    target.selectedImageView = null;
    target.totalLayout = null;
    target.selectedLayout = null;
  }
}
