/*
 * Connects a FoodStepItemViewHolder to the thirteen views of one step row and later releases them.
 * The constructor looks up each id under the row's root and stores the view in the holder. The row
 * has an edit set (add layout, sequence, time and description inputs, save and cancel) and a
 * preview set (sequence, time, description, update, delete, float layout). Binding must finish
 * before the holder reads any field, and unbind may run only once.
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

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class GoodPreviewActivity$FoodStepItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by unbind so a repeated call can be detected.
     */
    private GoodPreviewActivity.FoodStepItemViewHolder target;

    @UiThread
    public GoodPreviewActivity$FoodStepItemViewHolder_ViewBinding(GoodPreviewActivity.FoodStepItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when the id is missing under source or the view is not of the given
        // class.
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        // The delete listener reads this layout's tag as an Integer index into the activity's
        // goodCooks list, so the tag must hold the row's position before deletion is offered.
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
        // The id preview_float_layout is stored in the field floatLayout; renaming one side needs
        // the other updated too.
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.preview_float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodPreviewActivity.FoodStepItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the fields, so a second unbind hits the null check and
        // throws instead of silently clearing again.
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
        target.floatLayout = null;
    }
}
