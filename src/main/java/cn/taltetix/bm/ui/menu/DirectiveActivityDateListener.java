/*
 * Turns the date picked in a DatePickerDialog into a Joda DateTime, stores it on the
 * DirectiveActivity, then has the activity redraw its date bar.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class DirectiveActivityDateListener implements DatePickerDialog.OnDateSetListener {
    final DirectiveActivity activity;

    DirectiveActivityDateListener(DirectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so month 0 is written as 1; none of the parts are
        // zero-padded.
        String d = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        DateTime dateTime = new DateTime(d);
        // The field is set before renderDateBar so the redraw reads the new date.
        activity.dateTime = dateTime;
        activity.renderDateBar();
    }
}
