/*
 * Binds the views of one cooking-step row to its holder fields and releases them again. The
 * constructor finds each view id inside the given source view and stores it in the holder, and
 * unbind sets the same twelve fields to null. A row holds two forms: an edit form with add layout,
 * sequence, time and description inputs, and save and cancel buttons, and a preview form with
 * preview layout, sequence, time, description, and update and delete buttons.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class RowMaterialPreviewActivity$FoodStepItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is set to null by unbind, and that null is how a second unbind is
     * detected.
     */
    private RowMaterialPreviewActivity.FoodStepItemViewHolder target;

    @UiThread
    public RowMaterialPreviewActivity$FoodStepItemViewHolder_ViewBinding(RowMaterialPreviewActivity.FoodStepItemViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is not found under source or the view is not of the given
        // class, and the quoted field name goes into the error message.
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", LinearLayout.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.saveStepButton = Utils.findRequiredViewAsType(source, R.id.save_step_button, "field 'saveStepButton'", TextView.class);
        target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
        target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
        target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
        target.previewSeqTextView = Utils.findRequiredViewAsType(source, R.id.preview_seq_text_view, "field 'previewSeqTextView'", TextView.class);
        target.previewTimeTextView = Utils.findRequiredViewAsType(source, R.id.preview_time_text_view, "field 'previewTimeTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", TextView.class);
        target.previewUpdateButton = Utils.findRequiredViewAsType(source, R.id.preview_update_button, "field 'previewUpdateButton'", TextView.class);
        target.previewDelButton = Utils.findRequiredViewAsType(source, R.id.preview_del_button, "field 'previewDelButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RowMaterialPreviewActivity.FoodStepItemViewHolder target = this.target;
        // unbind may run only once per binding, and a second call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call fails the check
        // above.
        this.target = null;
        target.addLayout = null;
        target.previewLayout = null;
        target.cancelButton = null;
        target.saveStepButton = null;
        target.seqTextView = null;
        target.timeEditText = null;
        target.descEditText = null;
        target.previewSeqTextView = null;
        target.previewTimeTextView = null;
        target.descTextView = null;
        target.previewUpdateButton = null;
        target.previewDelButton = null;
    }
}
