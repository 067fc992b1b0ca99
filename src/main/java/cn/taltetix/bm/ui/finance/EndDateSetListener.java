/*
 * Date-picker callback that stores the picked day as the activity's end date, shows it on the
 * header's end button, then reruns query() for the visible tab.
 */
package cn.taltetix.bm.ui.finance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.joda.time.DateTime;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
  private final FinanceActivity activity;
  private final FinanceActivity.HeaderViewHolder holder;

  EndDateSetListener(FinanceActivity activity, FinanceActivity.HeaderViewHolder holder) {
    this.activity = activity;
    this.holder = holder;
  }
  
  @Override
  public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
    // The picker's month is zero-based, hence +1. The text is unpadded, so month index 0 and day 7
    // give year-1-7.
    String dStr = year + "-" + (month + 1) + "-" + dayOfMonth;
    this.activity.endDateTime = new DateTime(dStr);
    this.holder.end_time_button.setText(dStr);
    this.activity.query();
  }
}
