/*
 * A Butter Knife binding for the second dialog's holder. The constructor finds the two date text
 * views and the confirm and cancel views inside source and stores them on the holder. unbind
 * clears those four fields and drops the link to the holder, so the two calls must come in that
 * order, once each.
 */
package cn.taltetix.bm.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.taltetix.bm.R;

public class MenuIndexActivity$Dialog02ViewHolder_ViewBinding implements Unbinder {
    private MenuIndexActivity.Dialog02ViewHolder target;

    @UiThread
    public MenuIndexActivity$Dialog02ViewHolder_ViewBinding(MenuIndexActivity.Dialog02ViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is not found in source; the
        // typed lookups also throw if the view is not a TextView.
        target.beginDateTextView = Utils.findRequiredViewAsType(source, R.id.begin_date_text_view, "field 'beginDateTextView'", TextView.class);
        target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_date_text_view, "field 'endDateTextView'", TextView.class);
        target.confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
        target.cancelButtom = Utils.findRequiredView(source, R.id.cancel_buttom, "field 'cancelButtom'");
    }

    @CallSuper
    public void unbind() {
        MenuIndexActivity.Dialog02ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.beginDateTextView = null;
            target.endDateTextView = null;
            target.confirmButton = null;
            target.cancelButtom = null;
        }
    }
}
