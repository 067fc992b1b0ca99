package cn.taltetix.bm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.finance.FinanceActivity;
import cn.taltetix.bm.ui.home.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    private MainActivity home;

    @Before
    public void setUp() {
        Host.backend();
        home = AccountTest.login("admin", "123456");
    }

    @Test
    public void statisticsShowPostingsOfChosenOrgsAndDays() {
        FinanceActivity finance = openFinance();
        pickDates(finance);
        Host.waitFor(() -> Host.text(finance).contains("人工费："));
        String shown = Host.text(finance);
        assertTrue(shown, shown.contains("300.00") && shown.contains("保洁费：") && !shown.contains("480.00"));

        finance.findViewById(R.id.level01_button).performClick();
        SelectOrgActivity picker = Host.follow(SelectOrgActivity.class);
        Host.waitFor(() -> Host.text(picker).contains("西区餐饮中心"));
        Host.clickText(picker, "西区餐饮中心"); // checks the org and its stores
        Host.clickText(picker, "确认选择");
        returnResult(finance, picker);
        Host.waitFor(() -> Host.text(finance).contains("480.00"));
        shown = Host.text(finance);
        assertTrue(shown, shown.contains("西区餐饮中心（多选）") && !shown.contains("300.00"));
    }

    // ------------------------------------------------------------------ helpers

    /** Hands the result of a finished screen to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** 导航 tab, then the hot function whose url is given (it adds the tab's org codes). */
    private <T extends Activity> T hot(String url, Class<T> type) {
        Host.clickText(home, "导航");
        Host.waitFor(() -> Host.text(home).contains("东区餐饮中心") && findHot(home.getWindow().getDecorView(), url) != null);
        findHot(home.getWindow().getDecorView(), url).performClick();
        return Host.follow(type);
    }

    private static View findHot(View view, String url) {
        if (view instanceof ImageView && view.getTag() instanceof JsonObject
                && url.equals(((JsonObject) view.getTag()).get("url").getAsString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findHot(((ViewGroup) view).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private FinanceActivity openFinance() {
        FinanceActivity finance = hot("/finance/index", FinanceActivity.class);
        Host.waitFor(() -> Host.text(finance).contains("东区餐饮中心"));
        return finance;
    }

    /** Sets the statistics' days to 2024-05-01 .. 2024-05-03 (the seed's records) with the date pickers. */
    private static void pickDates(FinanceActivity finance) {
        finance.findViewById(R.id.start_time_button).performClick();
        pickDate(2024, 4, 1);
        finance.findViewById(R.id.end_time_button).performClick();
        pickDate(2024, 4, 3);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
