/*
 * Robolectric tests of the finance screens. They cover statistics by date range, org and tab;
 * editing and deleting postings and meter readings; the entry screens for meters, other fees,
 * sales and card machines; fee items with their devices; and budget items. setUp logs in as admin
 * after Host.backend(), and most tests reach their screen through an icon on the 导航 tab via hot.
 * Entry screens and pickers finish with a result, which save and returnResult hand to
 * FinanceActivity through receiveResult; its list then reloads. Dialogs are read and clicked
 * through ShadowDialog's list of shown dialogs.
 */
package cn.taltetix.bm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.finance.AddOrUpdateDeptAcctActivity;
import cn.taltetix.bm.ui.finance.AddOrUpdateDeptAcctDeviceActivity;
import cn.taltetix.bm.ui.finance.AddXiangmuActivity;
import cn.taltetix.bm.ui.finance.AddXiangmuDeviceActivity;
import cn.taltetix.bm.ui.finance.DeviceLuruActivity;
import cn.taltetix.bm.ui.finance.FinanceActivity;
import cn.taltetix.bm.ui.finance.KajiluruActivity;
import cn.taltetix.bm.ui.finance.OtherLuruActivity;
import cn.taltetix.bm.ui.finance.QiansouluruActivity;
import cn.taltetix.bm.ui.finance.XiangmuActivity;
import cn.taltetix.bm.ui.home.MainActivity;
import cn.taltetix.bm.ui.sys.YSActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * The home screen from setUp's login. hot and the budget test start from its 导航 tab.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        Host.backend();
        home = AccountTest.login("admin", "123456");
    }

    @Test
    public void statisticsShowPostingsOfChosenOrgsAndDays() {
        // Tab 0 lists postings and tab 1 lists meter readings, both for the days set in
        // statistics.
        FinanceActivity finance = statistics(0);
        Host.waitFor(() -> Host.text(finance).contains("人工费："));
        String shown = Host.text(finance);
        // With the default org only 300.00 shows. After the west org is chosen, its 480.00
        // replaces it.
        assertTrue(shown, shown.contains("300.00") && shown.contains("保洁费：") && !shown.contains("480.00"));

        finance.findViewById(R.id.level01_button).performClick();
        SelectOrgActivity picker = Host.follow(SelectOrgActivity.class);
        Host.waitFor(() -> Host.text(picker).contains("西区餐饮中心"));
        Host.clickText(picker, "西区餐饮中心"); // checks the org and its stores
        Host.clickText(picker, "确认选择");
        // The picker has finished with its selection, so its result is passed to the finance
        // screen before the test waits for the reload.
        returnResult(finance, picker);
        Host.waitFor(() -> Host.text(finance).contains("480.00"));
        shown = Host.text(finance);
        assertTrue(shown, shown.contains("西区餐饮中心（多选）") && !shown.contains("300.00"));
    }

    @Test
    public void deletingAPostingDropsItFromTheList() {
        FinanceActivity finance = statistics(0);
        Host.waitFor(() -> Host.text(finance).contains("保洁费："));
        deleteRow(finance, "保洁费：");
    }

    @Test
    public void deletingAReadingDropsItFromTheList() {
        FinanceActivity finance = statistics(1);
        Host.waitFor(() -> Host.text(finance).contains("2号电表"));
        deleteRow(finance, "2号电表");
    }

    @Test
    public void editedPostingShowsInTheList() {
        FinanceActivity finance = statistics(0);
        Host.waitFor(() -> Host.text(finance).contains("保洁费："));
        row(finance, "保洁费：").performClick();
        AddOrUpdateDeptAcctActivity edit = Host.follow(AddOrUpdateDeptAcctActivity.class);
        Host.waitFor(() -> Host.text(edit).contains("东区餐饮中心"));
        // A lone dot is not a valid number, so saving is refused with the number message. Typing
        // 175 then saves, and the list shows 175.00.
        type(edit, R.id.price_edit_text, ".");
        Host.clickText(edit, "保存");
        assertTrue(dialogs().contains("请输入有效的数字"));
        type(edit, R.id.price_edit_text, "175");
        // Editors close two seconds after their success message, and save idles through that
        // delay.
        save(finance, edit, "保存成功", 2);
        Host.waitFor(() -> Host.text(finance).contains("175.00"));
    }

    @Test
    public void editedReadingShowsInTheListAndStays() {
        FinanceActivity finance = statistics(1);
        Host.waitFor(() -> Host.text(finance).contains("1号电表"));
        row(finance, "1号电表").performClick();
        AddOrUpdateDeptAcctDeviceActivity edit = Host.follow(AddOrUpdateDeptAcctDeviceActivity.class);
        Host.waitFor(() -> Host.text(edit).contains("电费"));
        type(edit, R.id.DeviceReadNum_edit_text, "."); // a reading or price being typed is not a number yet
        type(edit, R.id.price_edit_text, ".");
        // 130 minus the last reading of 100 is 30 units, and 30*1.50 is the 45.00 that the list
        // then shows.
        type(edit, R.id.DeviceReadNum_edit_text, "130"); // the last reading is 100
        type(edit, R.id.price_edit_text, "45");
        assertTrue(Host.text(edit), Host.text(edit).contains("30*1.50"));
        save(finance, edit, "保存成功", 2);
        Host.waitFor(() -> Host.text(finance).contains("45.00"));

        // Reopening the same row shows 130, so the new reading was stored and not only shown.
        row(finance, "1号电表").performClick();
        AddOrUpdateDeptAcctDeviceActivity again = Host.follow(AddOrUpdateDeptAcctDeviceActivity.class);
        Host.waitFor(() -> Host.text(again).contains("130"));
    }

    @Test
    public void meterReadingsMakeTheChargeAndTheNextPreviousReading() {
        FinanceActivity finance = openFinance();
        DeviceLuruActivity entry = openDeviceEntry(finance);
        assertTrue(Host.text(entry), Host.text(entry).contains("120")); // the last stored reading
        // 100 is below the stored 120, so save is refused with that message. 150 gives 30 units
        // and the 45.00 asserted next.
        type(entry, "1号电表", R.id.DeviceReadNum_edit_text, "100");
        Host.clickText(entry, "保存");
        assertTrue(dialogs().contains("本期读数小于上期读数!"));
        type(entry, "1号电表", R.id.DeviceReadNum_edit_text, "150");
        assertTrue(Host.text(entry), Host.text(entry).contains("45.00"));
        // Entry screens close one second after their success message.
        save(finance, entry, "发送数据成功", 1);

        DeviceLuruActivity next = openDeviceEntry(finance);
        next.findViewById(R.id.start_time_button).performClick();
        // The second entry screen is moved to tomorrow's date. The previous reading it shows for
        // 1号电表 must then be the 150 just saved.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        Host.waitFor(() -> ((TextView) field(next, "1号电表", R.id.ProDeviceReadNum_textView)).getText().toString().equals("150"));
    }

    @Test
    public void otherFeesAndMonthEndAdjustmentsShowInTheStatistics() {
        FinanceActivity finance = openFinance();
        // Menu position 3 opens the other-fee entry. In these tests, 1 opens sales, 0 opens card
        // machines and 2 opens the meter-type dialog.
        OtherLuruActivity entry = menu(finance, 3, OtherLuruActivity.class);
        Host.waitFor(() -> Host.text(entry).contains("保洁费"));
        type(entry, "人工费", R.id.Charge_edit_text, "200");
        save(finance, entry, "发送数据成功", 1);
        Host.waitFor(() -> Host.text(finance).contains("人工费："));

        OtherLuruActivity monthEnd = menu(finance, 3, OtherLuruActivity.class);
        Host.waitFor(() -> Host.text(monthEnd).contains("保洁费"));
        // The month-end radio replaces the fee rows with a single 月末调整 row, which is waited for
        // before typing into it.
        monthEnd.findViewById(R.id.yuemotiaozheng_radio_button).performClick();
        Host.waitFor(() -> Host.text(monthEnd).contains("月末调整") && !Host.text(monthEnd).contains("保洁费"));
        type(monthEnd, "月末调整", R.id.Charge_edit_text, "50");
        save(finance, monthEnd, "发送数据成功", 1);
        Host.waitFor(() -> Host.text(finance).contains("月末调整："));
        assertTrue(Host.text(finance).contains("200.00") && Host.text(finance).contains("50.00"));
    }

    @Test
    public void salesIncomeShowsInTheStatistics() {
        FinanceActivity finance = openFinance();
        QiansouluruActivity entry = menu(finance, 1, QiansouluruActivity.class);
        Host.waitFor(() -> Host.text(entry).contains("微信"));
        type(entry, "现金", R.id.RenNum_edit_text, "10");
        type(entry, "现金", R.id.Charge_edit_text, "120");
        save(finance, entry, "发送数据成功", 1);
        Host.waitFor(() -> Host.text(finance).contains("卡机收入："));
        assertTrue(Host.text(finance), Host.text(finance).contains("120.00") && Host.text(finance).contains("现金"));
    }

    @Test
    public void cardMachineSalesShowAsReadings() {
        FinanceActivity finance = openFinance();
        KajiluruActivity entry = menu(finance, 0, KajiluruActivity.class);
        Host.waitFor(() -> Host.text(entry).contains("2号卡机"));
        type(entry, "1号卡机", R.id.RenNum_edit_text, "8");
        type(entry, "1号卡机", R.id.Charge_edit_text, "96");
        save(finance, entry, "发送数据成功", 1);
        ((NavigationTabStrip) finance.findViewById(R.id.nts_top)).setTabIndex(1);
        Host.waitFor(() -> Host.text(finance).contains("1号卡机"));
        assertTrue(Host.text(finance), Host.text(finance).contains("96.00") && Host.text(finance).contains("早餐"));
    }

    @Test
    public void feeItemsListSortAndDelete() {
        XiangmuActivity items = feeItems();
        // Menu entry 2 orders the list by sort number. The first of the six rows must then be 电费.
        menu(items, 2);
        ListView list = items.findViewById(R.id.listview);
        Host.waitFor(() -> list.getAdapter().getCount() == 6
                && "电费".equals(((JsonObject) list.getAdapter().getItem(0)).get("AcItemDesc").getAsString()));
        deleteRow(items, "电费");
    }

    @Test
    public void feeItemsAreAddedAndEdited() {
        XiangmuActivity items = feeItems();
        menu(items, 2); // by sort number: a new item (0) comes first
        // Menu entry 0 opens the add screen.
        AddXiangmuActivity add = menu(items, 0, AddXiangmuActivity.class);
        Host.waitFor(() -> Host.text(add).contains("人工成本"));
        type(add, R.id.name_text_view, "燃气费");
        type(add, R.id.price_edit_text, "3");
        Host.clickText(add, "保存");
        Host.waitFor(() -> dialogs().contains("添加成功"));
        clickDialog("确定");
        Host.waitFor(() -> Host.text(items).contains("燃气费"));
        assertTrue(Host.text(items).contains("2004")); // the code the server gave it

        row(items, "燃气费").performClick();
        AddXiangmuActivity edit = Host.follow(AddXiangmuActivity.class);
        Host.waitFor(() -> ((EditText) edit.findViewById(R.id.price_edit_text)).getText().toString().equals("3"));
        type(edit, R.id.price_edit_text, "25");
        Host.clickText(edit, "保存");
        Host.waitFor(() -> dialogs().contains("修改成功"));
        clickDialog("确定");
        Host.waitFor(() -> Host.text(items).contains("25"));
    }

    @Test
    public void aFeeItemWithoutNameOrAccountingItemIsRefused() {
        // Opens the add screen by route with an org code. For 100 only the missing name is
        // refused. For 101, after a name is typed, the missing accounting item is refused.
        ARouter.getInstance().build("/xiangmu/add").withString("clnCode", "100").navigation();
        AddXiangmuActivity add = Host.follow(AddXiangmuActivity.class);
        Host.waitFor(() -> Host.text(add).contains("人工成本"));
        Host.clickText(add, "保存");
        assertTrue(dialogs().contains("请输入名称"));

        ARouter.getInstance().build("/xiangmu/add").withString("clnCode", "101").navigation(); // a store without accounting items
        AddXiangmuActivity store = Host.follow(AddXiangmuActivity.class);
        Host.waitFor(() -> Host.text(store).contains("请选择"));
        type(store, R.id.name_text_view, "燃气费");
        Host.clickText(store, "保存");
        assertTrue(dialogs().contains("请选择核算项目"));
    }

    @Test
    public void aFeeItemsDevicesAreAddedWithTheirRate() {
        XiangmuActivity items = feeItems();
        field(items, "电费", R.id.device_setting_button).performClick();
        AddXiangmuDeviceActivity devices = Host.follow(AddXiangmuDeviceActivity.class);
        Host.waitFor(() -> Host.text(devices).contains("2号电表"));
        // 新增设备 opens a dialog whose text field, taken from the latest dialog, names the new
        // device.
        Host.clickText(devices, "新增设备");
        ((EditText) Host.find(Host.latestDialog(), EditText.class::isInstance)).setText("3号电表");
        clickDialog("确定");
        Host.waitFor(() -> Host.text(devices).contains("3号电表"));
        type(devices, "3号电表", R.id.rate_edit_text, "0.5");
        Host.clickText(devices, "保存");
        Host.waitFor(() -> dialogs().contains("保存成功"));

        // Reopening the device screen must show the stored 0.5 rate for the new device.
        field(items, "电费", R.id.device_setting_button).performClick();
        AddXiangmuDeviceActivity again = Host.follow(AddXiangmuDeviceActivity.class);
        Host.waitFor(() -> Host.text(again).contains("3号电表"));
        assertTrue(((EditText) field(again, "3号电表", R.id.rate_edit_text)).getText().toString().equals("0.5"));
    }

    @Test
    public void budgetRatioAndUseAreChanged() {
        Host.clickText(home, "导航");
        Host.waitFor(() -> Host.text(home).contains("东区第一食堂"));
        Host.clickText(home, "预算");
        YSActivity budget = Host.follow(YSActivity.class);
        Host.waitFor(() -> Host.text(budget).contains("占用百分比：25%")); // 费用成本 of the store 101
        // The row's edit icon opens a dialog. 30 replaces the ratio, and clearing the check box
        // turns 是否应用 to 否 after the reload.
        field(budget, "预算项目：费用成本", R.id.edit_image_view).performClick();
        ((EditText) Host.find(Host.latestDialog(), EditText.class::isInstance)).setText("30");
        ((CheckBox) Host.find(Host.latestDialog(), CheckBox.class::isInstance)).setChecked(false);
        clickDialog("确定");
        Host.waitFor(() -> dialogs().contains("修改成功"));
        ((SmartRefreshLayout) budget.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh empties the list before the reload fills it again.
        Host.waitFor(() -> Host.text(budget).contains("占用百分比：30%") && Host.text(budget).contains("是否应用：否"));
    }

    // ------------------------------------------------------------------ helpers

    /** 导航 tab, then the hot function whose url is given (it adds the tab's org codes). */
    private <T extends Activity> T hot(String url, Class<T> type) {
        // An icon is matched by the url in its JsonObject tag, not by text.
        Predicate<View> icon = v -> v instanceof ImageView && v.getTag() instanceof JsonObject
                && url.equals(((JsonObject) v.getTag()).get("url").getAsString());
        Host.clickText(home, "导航");
        // The click is made only once the org name, the icon and the permissions have all loaded.
        Host.waitFor(() -> Host.text(home).contains("东区餐饮中心") && Host.find(home.getWindow().getDecorView(), icon) != null
                && !BmApplication.getPermissions().isEmpty()); // permissions from /home/nav
        Host.find(home.getWindow().getDecorView(), icon).performClick();
        return Host.follow(type);
    }

    private FinanceActivity openFinance() {
        FinanceActivity finance = hot("/finance/index", FinanceActivity.class);
        Host.waitFor(() -> Host.text(finance).contains("东区餐饮中心"));
        return finance;
    }

    /** The statistics of 2024-05-01 .. 2024-05-03 (the seed's records), set with the date pickers, on that tab. */
    private FinanceActivity statistics(int tab) {
        FinanceActivity finance = openFinance();
        finance.findViewById(R.id.start_time_button).performClick();
        pickDate(2024, 4, 1);
        finance.findViewById(R.id.end_time_button).performClick();
        pickDate(2024, 4, 3);
        ((NavigationTabStrip) finance.findViewById(R.id.nts_top)).setTabIndex(tab);
        return finance;
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so the 4 passed by statistics is May. The positive
        // button applies the date, and idling runs the screen's reaction.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DeviceLuruActivity openDeviceEntry(FinanceActivity finance) {
        // Menu entry 2 shows a dialog of meter types. 水费 marks it as loaded, and 电费 opens the
        // electricity meters.
        menu(finance, 2);
        Host.waitFor(() -> dialogs().contains("水费"));
        clickDialog("电费");
        DeviceLuruActivity entry = Host.follow(DeviceLuruActivity.class);
        Host.waitFor(() -> Host.text(entry).contains("1号电表"));
        return entry;
    }

    private XiangmuActivity feeItems() {
        XiangmuActivity items = hot("/xiangmu/index", XiangmuActivity.class);
        Host.waitFor(() -> Host.text(items).contains("保洁费"));
        return items;
    }

    /** The top bar's menu, entry at position. */
    private static void menu(Activity activity, int position) {
        activity.findViewById(R.id.topbar_right_change_button).performClick();
        // The menu is a PopupWindow whose content is a ListView. The item is clicked with a null
        // view and an id equal to its position, then the looper is idled so the chosen screen
        // starts.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T menu(Activity activity, int position, Class<T> type) {
        menu(activity, position);
        return Host.follow(type);
    }

    /** Saves an entry screen or editor; it closes with RESULT_OK after its delay and the list reloads. */
    private static void save(FinanceActivity finance, Activity entry, String message, int delaySeconds) {
        Host.clickText(entry, "保存");
        Host.waitFor(() -> dialogs().contains(message));
        // Idles the clock by the close delay, 1 s for entry screens and 2 s for editors in these
        // tests, so the screen has finished before its result is handed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delaySeconds));
        returnResult(finance, entry);
    }

    /** Hands the result of a finished screen to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity started) {
        // Fails if the screen did not finish. Otherwise its intent, result code and result data
        // reach the caller the same way onActivityResult would get them.
        assertTrue(started.isFinishing());
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Long press on the row, 删除, the confirmation; the list drops the row after its delay. */
    private static void deleteRow(Activity activity, String text) {
        Host.settle(300); // the list's other reloads end first: each closes the tip shown then
        row(activity, text).performLongClick();
        clickDialog("删除");
        clickDialog("确定");
        Host.waitFor(() -> dialogs().contains("删除成功"));
        // Five seconds of clock cover the delay before the list drops the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.waitFor(() -> !Host.text(activity).contains(text));
    }

    /** The list row that shows text. */
    private static View row(Activity activity, String text) {
        View view = Host.findText(activity.getWindow().getDecorView(), text);
        // Walks up from the view showing the text to the enclosing row, whose id is wrap_view. The
        // text must sit inside such a row.
        while (view.getId() != R.id.wrap_view) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view with that id in the row that shows text. */
    private static View field(Activity activity, String text, int id) {
        View view = Host.findText(activity.getWindow().getDecorView(), text);
        // Climbs until an ancestor contains the id, so the field returned is the one in the same
        // row as the text, for example rate_edit_text of the 3号电表 row.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    private static void type(Activity activity, String rowText, int id, String value) {
        ((EditText) field(activity, rowText, id)).setText(value);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The texts of the dialogs showing (a screen behind may have shown its own since). */
    private static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown but have since closed add nothing.
            out.append(dialog.isShowing() ? Host.text(dialog.getWindow().getDecorView()) : "");
        }
        return out.toString();
    }

    /** Clicks what a showing dialog offers under that text, the latest first. */
    private static void clickDialog(String text) {
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Later dialogs in the shown list override earlier matches, so the most recent showing
            // dialog wins. The loop below then climbs to the nearest clickable ancestor, because
            // the text may sit in a child that takes no clicks.
            View found = dialog.isShowing() ? Host.findText(dialog.getWindow().getDecorView(), text) : null;
            view = found != null ? found : view;
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling lets the click's posted work run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
