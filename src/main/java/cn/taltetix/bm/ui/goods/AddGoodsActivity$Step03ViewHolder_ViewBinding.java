/*
 * Binds the step-editing views of a Step03ViewHolder to its fields and clears them again. The
 * constructor resolves every id under source and must finish before the holder uses any of these
 * fields. unbind, which may run only once, drops the same ten references so the holder no longer
 * reaches the view tree.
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

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddGoodsActivity$Step03ViewHolder_ViewBinding implements Unbinder {
    private AddGoodsActivity.Step03ViewHolder target;

    /**
     * Each lookup throws, naming the quoted field, if the id is missing under source or the view
     * is not of the requested class. For example, it throws if add_step_button were a plain Button
     * rather than a QMUIRoundButton.
     */
    @UiThread
    public AddGoodsActivity$Step03ViewHolder_ViewBinding(AddGoodsActivity.Step03ViewHolder target, View source) {
        this.target = target;
        
        target.addStepButton = Utils.findRequiredViewAsType(source, R.id.add_step_button, "field 'addStepButton'", QMUIRoundButton.class);
        target.addStepLayout = Utils.findRequiredViewAsType(source, R.id.add_step_layout, "field 'addStepLayout'", FrameLayout.class);
        // listView is bound as a LinearLayout, not a ListView, so code using it works with a plain
        // container of child views.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
        target.saveStepButton = Utils.findRequiredViewAsType(source, R.id.save_step_button, "field 'saveStepButton'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
        target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
        target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
        target.gyEditText = Utils.findRequiredViewAsType(source, R.id.gyEditText, "field 'gyEditText'", EditText.class);
        target.floatLayout = Utils.findRequiredViewAsType(source, R.id.preview_float_layout, "field 'floatLayout'", QMUIFloatLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because this.target is nulled before the fields
     * are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity.Step03ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        target.floatLayout = null;
    }
}
