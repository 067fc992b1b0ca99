/*
 * Binds the views of one ingredient row in step two to its holder and releases them on unbind. The
 * constructor finds each id in the row's source view. The fields cover the name, unit count and
 * unit, the doType text, the note, the summary, the price, the expand icon with its child
 * container, and the arrow images next to unit and doType. unbind nulls each field the constructor
 * set, and it may run only once.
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

public class RowMaterialPreviewActivity$Step02ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Not null from construction until the first unbind.
     */
    private RowMaterialPreviewActivity.Step02ItemViewHolder target;

    @UiThread
    public RowMaterialPreviewActivity$Step02ItemViewHolder_ViewBinding(RowMaterialPreviewActivity.Step02ItemViewHolder target, View source) {
        this.target = target;
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        // The unit count is bound twice, as a text view and as an edit field, so the row layout
        // must contain both ids.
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
        // The field name differs from the id here: the layout id is child, while error messages
        // name the field childLinearLayout.
        target.childLinearLayout = Utils.findRequiredViewAsType(source, R.id.child, "field 'childLinearLayout'", LinearLayout.class);
        target.expandIcon = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandIcon'", ImageView.class);
        // leftLayout uses the untyped lookup, so it is bound as a plain View and any view class
        // under that id is accepted.
        target.leftLayout = Utils.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RowMaterialPreviewActivity.Step02ItemViewHolder target = this.target;
        // A null target means unbind has already run, and a repeat call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
