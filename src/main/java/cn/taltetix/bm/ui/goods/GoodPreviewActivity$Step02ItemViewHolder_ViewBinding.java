/*
 * Binds a Step02ItemViewHolder to the fourteen views of one item row and clears them on unbind.
 * Each row has read-only text views (name, unit count, unit, do type, ccl, summary, price),
 * editable fields (note, unit count), two arrow icons, an expand icon, a child container and a
 * left layout. The constructor must run on the UI thread before the holder uses these fields.
 * unbind nulls every field and throws if called a second time.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class GoodPreviewActivity$Step02ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; becomes null after unbind, which is how a repeated unbind is detected.
     */
    private GoodPreviewActivity.Step02ItemViewHolder target;

    @UiThread
    public GoodPreviewActivity$Step02ItemViewHolder_ViewBinding(GoodPreviewActivity.Step02ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup searches only under source, so the same ids in other rows do not collide; a
        // missing id or wrong view class throws IllegalStateException naming the field.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        // The unit count appears twice, as unitNumTextView here and unitNumEditText below, under
        // separate ids.
        target.unitNumTextView = Utils.findRequiredViewAsType(source, R.id.unit_num_text_view, "field 'unitNumTextView'", TextView.class);
        target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit_text_view, "field 'unitTextView'", TextView.class);
        target.doTypeTextView = Utils.findRequiredViewAsType(source, R.id.do_type_text_view, "field 'doTypeTextView'", TextView.class);
        target.cclTextView = Utils.findRequiredViewAsType(source, R.id.ccl_text_view, "field 'cclTextView'", TextView.class);
        target.noteEditText = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'noteEditText'", EditText.class);
        target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.summary_text_view, "field 'summaryTextView'", TextView.class);
        target.unitNumEditText = Utils.findRequiredViewAsType(source, R.id.unit_num_edit_text, "field 'unitNumEditText'", EditText.class);
        target.unitArrowImageView = Utils.findRequiredViewAsType(source, R.id.unit_arrow_image_view, "field 'unitArrowImageView'", ImageView.class);
        target.doTypeArrowImageView = Utils.findRequiredViewAsType(source, R.id.do_type_arrow_image_view, "field 'doTypeArrowImageView'", ImageView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
        // The id child is stored in childLinearLayout, so the layout must declare it as a
        // LinearLayout or the typed lookup throws.
        target.childLinearLayout = Utils.findRequiredViewAsType(source, R.id.child, "field 'childLinearLayout'", LinearLayout.class);
        target.expandIcon = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandIcon'", ImageView.class);
        // findRequiredView applies no type check, so leftLayout is only a plain View and any
        // widget with this id is accepted.
        target.leftLayout = Utils.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodPreviewActivity.Step02ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target before the fields makes a second unbind throw rather than run
        // twice.
        this.target = null;
        target.nameTextView = null;
        target.unitNumTextView = null;
        target.unitTextView = null;
        target.doTypeTextView = null;
        target.cclTextView = null;
        target.noteEditText = null;
        target.summaryTextView = null;
        target.unitNumEditText = null;
        target.unitArrowImageView = null;
        target.doTypeArrowImageView = null;
        target.priceTextView = null;
        target.childLinearLayout = null;
        target.expandIcon = null;
        target.leftLayout = null;
    }
}
