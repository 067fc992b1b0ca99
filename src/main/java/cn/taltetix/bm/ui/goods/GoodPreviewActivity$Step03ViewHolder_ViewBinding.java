/*
 * Binds a Step03ViewHolder to nine views: an add-step button and its layout, the container for
 * step rows, and the save, cancel, sequence, time and description inputs, plus gyEditText. The
 * constructor stores each view found under source in the holder. unbind sets them back to null and
 * may run only once.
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

public class GoodPreviewActivity$Step03ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; cleared by unbind.
     */
    private GoodPreviewActivity.Step03ViewHolder target;

    @UiThread
    public GoodPreviewActivity$Step03ViewHolder_ViewBinding(GoodPreviewActivity.Step03ViewHolder target, View source) {
        this.target = target;
        target.addStepButton = Utils.findRequiredViewAsType(source, R.id.add_step_button, "field 'addStepButton'", QMUIRoundButton.class);
        target.addStepLayout = Utils.findRequiredViewAsType(source, R.id.add_step_layout, "field 'addStepLayout'", FrameLayout.class);
        // listView is a LinearLayout and is filled with child views; this binding only looks the
        // container up.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LinearLayout.class);
        // Ids such as save_step_button also occur in the step-row binding; each lookup searches
        // only under its own source view.
        target.saveStepButton = Utils.findRequiredViewAsType(source, R.id.save_step_button, "field 'saveStepButton'", TextView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.seqTextView = Utils.findRequiredViewAsType(source, R.id.seq_text_view, "field 'seqTextView'", TextView.class);
        target.timeEditText = Utils.findRequiredViewAsType(source, R.id.time_edit_text, "field 'timeEditText'", EditText.class);
        target.descEditText = Utils.findRequiredViewAsType(source, R.id.desc_edit_text, "field 'descEditText'", EditText.class);
        // gyEditText is checked only as a TextView, so any TextView subclass with this id passes.
        target.gyEditText = Utils.findRequiredViewAsType(source, R.id.gyEditText, "field 'gyEditText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodPreviewActivity.Step03ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target first makes a repeated unbind throw.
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
