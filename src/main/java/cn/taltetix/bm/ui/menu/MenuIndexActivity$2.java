package cn.taltetix.bm.ui.menu;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class MenuIndexActivity$2 implements DatePickerDialog.OnDateSetListener {
    final MenuIndexActivity this$0;

    MenuIndexActivity$2(MenuIndexActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * DatePicker months are 0-based, so 1 is added: picking index 0 of 2024 day 5 gives
     * "2024-1-5".
     */
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = year + "-"  + (month + 1) + "-" + dayOfMonth;
        this.this$0.dateTime = new DateTime(date);
        // Date bar, menu query and both dialogs are refreshed so every view follows the new date.
        this.this$0.renderDateBar();
        this.this$0.queryFoodsMenu();
        this.this$0.mDialog02ViewHolder.render();
        this.this$0.mDialogViewHolder.render();
    }
}
