/*
 * Exercises the menu-planning screens reached from the home screen's 导航 tab against the local
 * backend. It covers the day menu with its dish, stand and main panels, the meal-standard
 * configurations, and the report screens for materials, usage per person, costs, production
 * directives and the Excel export. setUp logs in, opens the tab and waits for both the
 * organizations and the caidan permission, because the shortcuts check permissions. Helpers open a
 * screen and wait until its rows are shown and no dialog is showing, so each assertion reads a
 * finished reload. Many tests change the seeded day and then wait for a row to show the change.
 */
package cn.taltetix.bm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.common.Const;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.home.MainActivity;
import cn.taltetix.bm.ui.menu.AddMenuFlagActivity;
import cn.taltetix.bm.ui.menu.BomActivity;
import cn.taltetix.bm.ui.menu.CostAnalysisActivity;
import cn.taltetix.bm.ui.menu.CostStructureActivity;
import cn.taltetix.bm.ui.menu.CpListActivity;
import cn.taltetix.bm.ui.menu.DirectiveActivity;
import cn.taltetix.bm.ui.menu.EmergyActivity;
import cn.taltetix.bm.ui.menu.FoodsActivity;
import cn.taltetix.bm.ui.menu.MenuFlagListActivity;
import cn.taltetix.bm.ui.menu.MenuIndexActivity;
import cn.taltetix.bm.ui.menu.SelectOrgActivity;
import cn.taltetix.bm.ui.sys.DownloadActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu screens, opened from the home screen's menu tab; the stand-in's seed has today's menu of 东一食堂 (101). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MainActivity home;

    @Before
    public void setUp() {
        Host.backend();
        home = AccountTest.login("admin", "123456");
        Host.clickText(home, "导航");
        // the orgs of the tab, and the user's permissions (from /home/nav) that the shortcuts check
        Host.waitFor(() -> Host.text(home).contains("东区第一食堂") && BmApplication.isAuth("app:home:caidan"));
    }

    /** The menu tab's shortcut → the day menu of the selected org (东区 / 东区第一食堂), once its rows are shown. */
    private MenuIndexActivity dayMenu() {
        Host.clickText(home, "安排菜谱");
        MenuIndexActivity menu = Host.follow(MenuIndexActivity.class);
        // More than one row means both of today's meal rows are in. No dialog showing means
        // nothing is still open over the screen.
        Host.waitFor(() -> list(menu).getAdapter().getCount() > 1 && !dialogShowing());
        return menu;
    }

    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        // The screens name their list view either listview or list_view; listview is tried first.
        return list != null ? list : activity.findViewById(R.id.list_view);
    }

    private static boolean dialogShowing() {
        // Only the latest dialog is checked, so an older dialog still showing under it is not
        // seen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The text of list row i (0 = first row after the header), as the app's adapter builds it. */
    private static String row(Activity activity, int i) {
        ListView list = list(activity);
        // Header views count as adapter positions, so i is shifted past them. getView with no
        // recycled view builds the row even when it is off screen.
        return Host.text(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
    }

    private static void typeInDialog(String text) {
        ((EditText) Host.find(Host.latestDialog(), EditText.class::isInstance)).setText(text);
    }

    /** The menu tab's shortcut → the meal-standard configurations of the selected org. */
    private MenuFlagListActivity flagList() {
        Host.clickText(home, "餐标设置");
        MenuFlagListActivity flags = Host.follow(MenuFlagListActivity.class);
        // 工作日午餐 is the seeded configuration, so seeing it means the list has loaded.
        Host.waitFor(() -> Host.text(flags).contains("工作日午餐") && !dialogShowing());
        return flags;
    }

    /** A report screen opened from the day menu's main panel. */
    private <T extends Activity> T fromPanel(String item, Class<T> type) {
        // Every report opened this way starts from a freshly loaded day menu.
        mainPanel(dayMenu(), item);
        T report = Host.follow(type);
        Host.waitFor(() -> !dialogShowing());
        return report;
    }

    /** Long-presses the shown view that shows text. */
    private static void longPress(Activity activity, String text) {
        View v = Host.findText(activity.getWindow().getDecorView(), text);
        // The text view itself is not always long-clickable, so this climbs the parents until it
        // reaches the cell whose long press opens the panel.
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
    }

    /** Long-presses the dish cell showing name and picks the food panel's item. */
    private static void foodPanel(Activity menu, String name, String item) {
        // A long press on a dish opens the food panel, whose items act on that dish.
        longPress(menu, name);
        Host.clickText(menu, item);
    }

    /** The top bar's panel button, then the main panel's item. */
    private static void mainPanel(Activity menu, String item) {
        menu.findViewById(R.id.topbar_right_change_button).performClick();
        Host.clickText(menu, item);
    }

    /** Picks the date in the date picker the app shows last, as the user does. */
    private static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the LocalDate month is shifted down by one; March
        // (3), for example, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short settle lets the date listener update the screen before the next click.
        Host.settle(20);
    }

    /** Waits for a reload of the day menu whose first row shows the text. */
    private static void waitForRow(Activity menu, String text) {
        Host.waitFor(() -> !dialogShowing() && row(menu, 0).contains(text));
    }

    @Test
    public void dayMenuShowsTodaysRowsAndTheNextDayHasEmptySlots() {
        MenuIndexActivity menu = dayMenu();
        String lunch = row(menu, 0);
        // The lunch row comes from the seed: a 10元餐 stand for 100 persons with two meat dishes,
        // including 青椒肉丝 at 60 portions.
        assertTrue(lunch, lunch.contains("午餐") && lunch.contains("10元餐") && lunch.contains("预计100人"));
        assertTrue(lunch, lunch.contains("荤菜（2）") && lunch.contains("青椒肉丝") && lunch.contains("60份"));
        // The dinner row shows 选菜 where a slot has no dish yet.
        assertTrue(row(menu, 1), row(menu, 1).contains("晚餐") && row(menu, 1).contains("选菜"));

        Host.clickText(menu, "后一天");
        // The next day has no seeded dishes, so its reload is seen when 青椒肉丝 disappears.
        Host.waitFor(() -> !dialogShowing() && !row(menu, 0).contains("青椒肉丝"));
        assertTrue(row(menu, 0).contains("选菜"));
    }

    @Test
    public void pickedOrgGivesItsDayMenu() {
        MenuIndexActivity menu = dayMenu();
        menu.findViewById(R.id.search_image_view).performClick();
        SelectOrgActivity org = Host.follow(SelectOrgActivity.class);
        Host.waitFor(() -> Host.text(org).contains("西区餐饮中心"));
        ((ListView) org.findViewById(R.id.leftListView)).performItemClick(null, 1, 1);
        Host.clickText(org, "确定");
        Host.waitFor(() -> Host.text(menu).contains("西区第一食堂") && !dialogShowing());
        assertEquals(1, list(menu).getAdapter().getCount());
    }

    @Test
    public void standHeadcountIsChanged() {
        MenuIndexActivity menu = dayMenu();
        // Clicking the headcount text opens an input dialog. The reload after 确定 shows the new
        // value in the row.
        Host.clickText(menu, "预计100人");
        typeInDialog("120");
        Host.clickInDialog("确定");
        waitForRow(menu, "预计120人");
    }

    @Test
    public void dishPortionsAreChangedFromTheFoodPanel() {
        MenuIndexActivity menu = dayMenu();
        foodPanel(menu, "青椒肉丝", "修改份数");
        typeInDialog("70");
        Host.clickInDialog("确定");
        waitForRow(menu, "70份");
    }

    @Test
    public void dishIsDeletedFromTheMenu() {
        MenuIndexActivity menu = dayMenu();
        // 土豆烧肉 shares the lunch row with 青椒肉丝, so after the delete the row still shows the other
        // dish.
        foodPanel(menu, "土豆烧肉", "删除菜品");
        Host.clickInDialog("确定");
        Host.waitFor(() -> !dialogShowing() && !row(menu, 0).contains("土豆烧肉"));
        assertTrue(row(menu, 0).contains("青椒肉丝"));
    }

    @Test
    public void standNoteIsKeptAndReadFromItsMark() {
        MenuIndexActivity menu = dayMenu();
        // 餐标菜单 opens the stand's options, including 添加批注. The mark image shows only once a note is
        // saved, and clicking it shows the note in a dialog.
        Host.clickText(menu, "餐标菜单");
        Host.clickText(menu, "添加批注");
        typeInDialog("少放盐");
        Host.clickInDialog("确定");
        Host.waitFor(() -> !dialogShowing() && menu.findViewById(R.id.message_image_view02).isShown());
        menu.findViewById(R.id.message_image_view02).performClick();
        Host.waitFor(() -> Host.dialogText().contains("少放盐"));
        assertTrue(Host.dialogText().contains("批注内容"));
    }

    @Test
    public void seasoningKindIsSetOnADish() {
        MenuIndexActivity menu = dayMenu();
        // The seasoning mark stays hidden until a dish has a seasoning kind.
        assertFalse(menu.findViewById(R.id.tl_image_view).isShown());
        foodPanel(menu, "青椒肉丝", "调料选择");
        Host.clickInDialog("复合调料");
        Host.clickInDialog("提交");
        Host.waitFor(() -> !dialogShowing() && menu.findViewById(R.id.tl_image_view).isShown());
    }

    @Test
    public void dayMenuIsSubmittedForAudit() {
        MenuIndexActivity menu = dayMenu();
        // After submitting, the audit mark appears. Opening 审核菜单 again shows the audit state,
        // which the backend gives as 审核通过.
        mainPanel(menu, "审核菜单");
        Host.clickInDialog("提交审核");
        Host.clickInDialog("确定");
        Host.waitFor(() -> !dialogShowing() && menu.findViewById(R.id.shenghe_image_view).isShown());
        mainPanel(menu, "审核菜单");
        assertTrue(Host.dialogText(), Host.dialogText().contains("审核通过"));
    }

    @Test
    public void dayMenuIsCleared() {
        MenuIndexActivity menu = dayMenu();
        mainPanel(menu, "清空菜单");
        // The first 确定 is on the panel shown in the activity; the second is in the confirm dialog.
        Host.clickText(menu, "确定");
        Host.clickInDialog("确定");
        Host.waitFor(() -> !dialogShowing() && !row(menu, 0).contains("青椒肉丝"));
        assertTrue(row(menu, 0).contains("选菜"));
    }

    @Test
    public void pastDayIsCopiedOntoTheViewedDay() {
        MenuIndexActivity menu = dayMenu();
        Host.clickText(menu, "后一天");
        Host.waitFor(() -> !dialogShowing() && !row(menu, 0).contains("青椒肉丝"));
        mainPanel(menu, "复制历史菜单");
        View copy = menu.findViewById(R.id.dialog02);
        copy.findViewById(R.id.begin_date_text_view).performClick();
        // Copying the range from today to today onto tomorrow brings 青椒肉丝 back into the viewed
        // day's first row.
        pickDate(LocalDate.now());
        copy.findViewById(R.id.end_date_text_view).performClick();
        pickDate(LocalDate.now());
        copy.findViewById(R.id.confirm_button).performClick();
        waitForRow(menu, "青椒肉丝");
    }

    @Test
    public void costsAndNutritionAreShown() {
        MenuIndexActivity menu = dayMenu();
        mainPanel(menu, "显示成本");
        // day: price 100×10 + 80×15 = 2200; cost: portions × the dish's BOM cost per portion = 701.58
        Host.waitFor(() -> !dialogShowing() && Host.text(menu).contains("成本额：701.58"));
        // The gross margin is (2200 − 701.58) / 2200 = 1498.42 / 2200 ≈ 68.11%.
        assertTrue(Host.text(menu).contains("毛利率：68.11%"));
        mainPanel(menu, "营养价值");
        // 米饭 per portion: 500 g rice × 3.46 kcal over 8 portions
        waitForRow(menu, "热量：216.25kJ");
    }

    @Test
    public void chosenDishesStandInTheSlot() {
        MenuIndexActivity menu = dayMenu();
        Host.clickText(menu, "后一天");
        Host.waitFor(() -> !dialogShowing() && !row(menu, 0).contains("青椒肉丝"));
        Host.clickText(menu, "选菜");
        FoodsActivity foods = Host.follow(FoodsActivity.class);
        Host.waitFor(() -> Host.text(foods).contains("青椒肉丝") && !dialogShowing());
        // 添加 puts the dish into the slot and 确定 returns to the day menu. The reload shows the dish
        // at 100 portions, which matches the row's expected headcount.
        Host.clickText(foods, "添加");
        Host.clickText(foods, "确定");
        waitForRow(menu, "青椒肉丝");
        assertTrue(row(menu, 0).contains("100份"));
    }

    @Test
    public void newConfigurationGivesTheDayMenuItsRow() {
        MenuFlagListActivity flags = flagList();
        flags.findViewById(R.id.topbar_right_about_button).performClick();
        AddMenuFlagActivity add = Host.follow(AddMenuFlagActivity.class);
        Host.waitFor(() -> !dialogShowing());
        Host.clickText(add, "选择星期");
        Host.clickInDialog("全部");
        Host.clickText(add, "选择餐别");
        Host.clickInDialog("早餐");
        Host.clickText(add, "选择餐标");
        Host.clickInDialog("10元餐");
        ((EditText) add.findViewById(R.id.desc_edit_text)).setText("早餐标准");
        ((EditText) add.findViewById(R.id.num_edit_text)).setText("50");
        Host.clickText(add, "添加品类");
        Host.clickInDialog("主食");
        // The total and selected layouts each open a number dialog: the category gets 2 dishes in
        // all, with 1 selected.
        add.findViewById(R.id.total_layout).performClick();
        Host.clickInDialog("2");
        add.findViewById(R.id.selected_layout).performClick();
        Host.clickInDialog("1");
        Host.clickText(add, "完成");
        Host.waitFor(() -> Host.text(flags).contains("早餐标准") && !dialogShowing());

        // The new breakfast configuration covers every weekday. Today's day menu therefore leads
        // with a breakfast row for 50 persons and two staple dishes.
        String breakfast = row(dayMenu(), 0);
        assertTrue(breakfast, breakfast.contains("早餐") && breakfast.contains("预计50人") && breakfast.contains("主食（2）"));
    }

    @Test
    public void editedConfigurationKeepsWhatWasTypedThroughASheetPick() {
        MenuFlagListActivity flags = flagList();
        Host.clickText(flags, "修改");
        AddMenuFlagActivity edit = Host.follow(AddMenuFlagActivity.class);
        Host.waitFor(() -> !dialogShowing());
        ((EditText) edit.findViewById(R.id.desc_edit_text)).setText("周末午餐");
        ((EditText) edit.findViewById(R.id.num_edit_text)).setText("66");
        // Picking 晚餐 from the meal sheet must keep the description and headcount typed before it;
        // the list then shows both.
        Host.clickText(edit, "午餐");
        Host.clickInDialog("晚餐");
        Host.clickText(edit, "完成");
        Host.waitFor(() -> Host.text(flags).contains("周末午餐") && !dialogShowing());
        assertTrue(Host.text(flags).contains("66人"));
    }

    @Test
    public void categoryMovesLastAndConfigurationIsDeleted() {
        MenuFlagListActivity flags = flagList();
        longPress(flags, "素菜");
        Host.clickInDialog("末位");
        // 末位 moves 素菜 behind 主食 in the first configuration's category order, while 荤菜 stays ahead
        // of 主食.
        Host.waitFor(() -> row(flags, 0).indexOf("素菜") > row(flags, 0).indexOf("主食"));
        String order = row(flags, 0);
        assertTrue(order, order.indexOf("荤菜") >= 0 && order.indexOf("荤菜") < order.indexOf("主食"));

        Host.clickText(flags, "删除");
        Host.clickInDialog("确定");
        // Deleting the seeded lunch configuration leaves the dinner configuration as the first
        // row.
        Host.waitFor(() -> !Host.text(flags).contains("工作日午餐"));
        assertTrue(row(flags, 0).contains("晚餐"));
    }

    @Test
    public void dayDishesAreListed() {
        CpListActivity dishes = fromPanel("已排菜品", CpListActivity.class);
        Host.waitFor(() -> Host.text(dishes).contains("清炒青菜"));
        assertTrue(Host.text(dishes).contains("青椒肉丝"));
    }

    @Test
    public void materialDemandIsComputedFromTheMenu() {
        Host.clickText(home, "物料需求");
        BomActivity bom = Host.follow(BomActivity.class);
        Host.waitFor(() -> Host.text(bom).contains("东区第一食堂"));
        Host.clickText(bom, "查询");
        // greens: 100 portions of 清炒青菜 (2 斤 for 6 portions) = 33.33 斤 × 3 元
        Host.waitFor(() -> Host.text(bom).contains("100.00元"));
        // The second total is read straight from its TextView, independent of the per-material
        // rows.
        assertEquals("686.58", ((TextView) bom.findViewById(R.id.count2TextView)).getText().toString());

        SmartRefreshLayout refresh = bom.findViewById(R.id.refreshLayout);
        String online = Const.baseUrl;
        // Const.baseUrl is a shared static field. It is pointed at port 1 to make this reload
        // fail, and it is put back before the next pull so the retry reaches the backend again.
        Const.baseUrl = "http://127.0.0.1:1"; // the pull-down reload can't reach the server
        refresh.autoRefresh();
        Host.waitFor(() -> Host.dialogText().contains("出错了"));
        Const.baseUrl = online;
        assertTrue(refresh.autoRefresh()); // the failed reload has ended, so a pull starts another
        Host.waitFor(() -> Host.text(bom).contains("100.00元"));
    }

    @Test
    public void usagePerPersonIsComputedFromTheMenu() {
        EmergyActivity usage = fromPanel("人均用量分析", EmergyActivity.class);
        Host.waitFor(() -> Host.text(usage).contains("东区第一食堂"));
        Host.clickText(usage, "查询");
        // 701.58 元 over 100 + 80 persons
        Host.waitFor(() -> Host.text(usage).contains("3.90元/人"));
        assertTrue(Host.text(usage).contains("畜肉"));
    }

    @Test
    public void weekCostsAreCharted() {
        CostAnalysisActivity week = fromPanel("成本分析", CostAnalysisActivity.class);
        Host.waitFor(() -> Host.text(week).contains("总食材成本额：701.58"));
        // 2200.0 is 100 × 10 + 80 × 15, the stand amounts of today's two meals, set against the
        // same 701.58 ingredient cost.
        assertTrue(Host.text(week).contains("总餐标额：2200.0"));
    }

    @Test
    public void costStructureIsComputedFromTheMenu() {
        CostStructureActivity structure = fromPanel("成本构成", CostStructureActivity.class);
        Host.waitFor(() -> Host.text(structure).contains("畜肉"));
        assertTrue(Host.text(structure).contains("416.25"));
    }

    @Test
    public void productionDirectiveIsComputedWholeAndInBatches() {
        Host.clickText(home, "加工指令");
        DirectiveActivity directive = Host.follow(DirectiveActivity.class);
        Host.waitFor(() -> Host.text(directive).contains("东区第一食堂"));
        Host.clickText(directive, "查询");
        Host.waitFor(() -> Host.text(directive).contains("青椒肉丝") && !dialogShowing());
        // 60份 is 青椒肉丝's portion count in the seeded lunch. The batch sheet then groups the dishes
        // into pots, here one.
        assertTrue(Host.text(directive).contains("60份"));
        Host.clickText(directive, "批次加工单");
        Host.waitFor(() -> Host.text(directive).contains("共1锅") && !dialogShowing());
    }

    @Test
    public void weekMenuIsExportedDownloadedOpenedAndShared() throws Exception {
        MenuIndexActivity menu = dayMenu();
        mainPanel(menu, "导出Excel");
        Host.waitFor(() -> Host.dialogText().contains("Excel已经生成"));
        Host.clickInDialog("确定");
        DownloadActivity download = Host.follow(DownloadActivity.class);
        Host.clickText(download, "下载");
        Host.waitFor(() -> Host.text(download).contains("下载完成，打开文件"));
        File[] files = download.getFilesDir().listFiles((dir, name) -> name.endsWith(".xls"));
        // The export is downloaded into the activity's files directory. Reading the first .xls
        // file as UTF-8 checks that it holds the seeded dish and its 60 portions.
        String content = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(content, content.contains("青椒肉丝") && content.contains("60"));
        // Finishing the download starts an ACTION_VIEW activity to open the file; Robolectric
        // records it instead of launching it.
        Intent open = shadowOf(download.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        Host.clickText(download, "下载完成，打开文件");
        // Clicking the finished-download text starts a chooser to share the file.
        Intent share = shadowOf(download.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }
}
