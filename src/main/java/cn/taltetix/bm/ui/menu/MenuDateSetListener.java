/*
 * Applies a date picked in the dialog to the menu screen: it sets the activity's date, redraws the
 * date bar, queries the menu again and re-renders both dialog view holders.
 */
package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class MenuDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MenuIndexActivity activity;

    MenuDateSetListener(MenuIndexActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so month 0 is written as "1"; the month and day are
        // not zero-padded.
        String date = year + "-"  + (month + 1) + "-" + dayOfMonth;
        this.activity.dateTime = new DateTime(date);
        this.activity.renderDateBar();
        this.activity.queryFoodsMenu();
        this.activity.mDialog02ViewHolder.render();
        this.activity.mDialogViewHolder.render();
    }
}
