/*
 * Binds the views of the step-three section. These are the add-step button and its form container,
 * the listView layout that holds the step rows, the form's save and cancel buttons, its sequence,
 * time and description fields, and one more text field. unbind clears the same nine fields, once.
 */
package cn.taltetix.bm.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RowMaterialPreviewActivity$Step03ViewHolder_ViewBinding implements Unbinder {
    private RowMaterialPreviewActivity.Step03ViewHolder target;

    @UiThread
    public RowMaterialPreviewActivity$Step03ViewHolder_ViewBinding(RowMaterialPreviewActivity.Step03ViewHolder target, View source) {
        this.target = target;
        // addStepButton must be a QMUIRoundButton in the layout, because the lookup checks that
        // class.
        target.addStepButton = Utils.findRequiredViewAsType(source, R.id.add_step_button, "field 'addStepButton'", QMUIRoundButton.class);
        target.addStepLayout = Utils.findRequiredViewAsType(source, R.id.add_step_layout, "field 'addStepLayout'", FrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
        // The form ids save_step_button, cancel_button, seq_text_view, time_edit_text and
        // desc_edit_text are also used by the cooking-step row binding. Each binding searches only
        // inside its own source view.
        target.saveStepButton = Utils.findRequiredViewAsType(source, R.id.save_step_button, "field 'saveStepButton'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
        target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
        target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
        // gyEditText is found by the id gyEditText but typed as TextView, so the layout does not
        // need an EditText there.
        target.gyEditText = Utils.findRequiredViewAsType(source, R.id.gyEditText, "field 'gyEditText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RowMaterialPreviewActivity.Step03ViewHolder target = this.target;
        // unbind throws if the bindings are already cleared, so it must be called only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.addStepButton = null;
        target.addStepLayout = null;
        target.listView = null;
        target.saveStepButton = null;
        target.cancelButton = null;
        target.seqTextView = null;
        target.timeEditText = null;
        target.descEditText = null;
        target.gyEditText = null;
    }
}
