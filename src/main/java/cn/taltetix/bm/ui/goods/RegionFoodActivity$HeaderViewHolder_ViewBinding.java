/*
 * Wires the search header of the region shop list to its views: the constructor looks up five
 * views by id inside the header's root view and stores them in the holder's fields, and unbind
 * later sets those fields to null. The lookups must run before the holder touches any of those
 * fields.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RegionFoodActivity$HeaderViewHolder_ViewBinding implements Unbinder {
	private RegionFoodActivity.HeaderViewHolder target;

	@UiThread
	public RegionFoodActivity$HeaderViewHolder_ViewBinding(RegionFoodActivity.HeaderViewHolder target, View source) {
		this.target = target;

		// Each lookup names its field in the error message, so a view that is missing or of
		// another type is reported against that field.
		target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
		target.searchImageView = Utils.findRequiredViewAsType(source, R.id.search_image_view, "field 'searchImageView'", ImageView.class);
		target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text_view, "field 'addressTextView'", TextView.class);
		target.level01Button = Utils.findRequiredViewAsType(source, R.id.level01_button, "field 'level01Button'", QMUIRoundButton.class);
		target.addressLayout = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
	}

	@Override
	@CallSuper
	public void unbind() {
		RegionFoodActivity.HeaderViewHolder target = this.target;
		// A second unbind fails here, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.searchEditText = null;
		target.searchImageView = null;
		target.addressTextView = null;
		target.level01Button = null;
		target.addressLayout = null;
	}
}
