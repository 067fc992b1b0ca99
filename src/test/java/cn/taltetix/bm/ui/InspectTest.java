/*
 * Exercises the safety-inspection flow end to end against the local backend. openList logs in,
 * waits for the home grid and the permissions, then opens the inspection list, and every test
 * starts from there. The tests cover the list's sorting, paging and refresh, changing the store
 * through the two-column picker, and the order of checks on the basic-data tab. They also cover
 * creating, filling and reopening an inspection across its three tabs, and the deduction details
 * with their full-screen photo viewer. rows, row and pickStore are shared helpers; server lets a
 * test look up an uploaded image.
 */
package cn.taltetix.bm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltetix.bm.BmApplication;
import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.inspect.KFActivity;
import cn.taltetix.bm.ui.inspect.ListActivity;
import cn.taltetix.bm.ui.inspect.QAActivity;
import cn.taltetix.bm.ui.inspect.SelectOrgActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InspectTest {
    /**
     * Kept from setUp so that createFillAndReopenAnInspection can check that the saved photo URL
     * names an image the backend stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Host.backend();
    }

    /** Logs in and opens the inspection list from home's grid; waits for its first page. */
    private static ListActivity openList() {
        Activity home = AccountTest.login("admin", "123456");
        Host.waitFor(() -> Host.text(home).contains("安全巡检"));
        // The grid click is checked against permissions, so waiting only for the label would let
        // the click race the /home/nav answer and be refused.
        Host.waitFor(() -> !BmApplication.getPermissions().isEmpty()); // permissions from /home/nav
        Host.clickText(home, "安全巡检");
        ListActivity list = Host.follow(ListActivity.class);
        // The list loads asynchronously after the screen opens, so a non-empty adapter means the
        // caller can read rows straight away.
        Host.waitFor(() -> rows(list).getAdapter().getCount() > 0);
        return list;
    }

    private static ListView rows(Activity list) {
        return list.findViewById(R.id.listview);
    }

    /** What row i of the list shows. */
    private static String row(Activity list, int i) {
        ListView rows = rows(list);
        // Builds a fresh row view from the adapter with no recycled view, so a row's text can be
        // read even when that row has no child view in the ListView.
        return Host.text(rows.getAdapter().getView(i, null, rows));
    }

    /** Clicks the views under root that show the text (dialogs are not activities). */
    /** In the store picker: picks the area at index left, then its entry at index right, and confirms. */
    private static void pickStore(int left, int right) {
        // The picker is the most recently started activity, so the caller must have clicked a
        // store field just before this.
        SelectOrgActivity pick = Host.follow(SelectOrgActivity.class);
        ListView areas = pick.findViewById(R.id.leftListView);
        ListView stores = pick.findViewById(R.id.rightListView);
        // Waiting for exactly two areas ties the indices to the seed data, where index 0 is 东区 and
        // index 1 is 西区.
        Host.waitFor(() -> areas.getAdapter().getCount() == 2);
        // The area is clicked before the store, so the store index counts within the chosen area.
        areas.performItemClick(null, left, left);
        stores.performItemClick(null, right, right);
        Host.clickText(pick, "确定");
    }

    @Test
    public void listIsSortedAndPaged() {
        ListActivity list = openList();
        // 东区 over the last month, newest first, five to a page
        assertEquals(5, rows(list).getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).contains("东区第一食堂") && row(list, 0).contains("实得分：13"));

        list.findViewById(R.id.sortLayout).performClick();
        // The sort is chosen in a dialog and applied only on 确定. The wait then sees the reloaded
        // first page: still five rows, but now led by the lowest score, 2.
        Host.clickInDialog("分值从低到高");
        Host.clickInDialog("确定");
        Host.waitFor(() -> rows(list).getAdapter().getCount() == 5 && row(list, 0).contains("实得分：2"));

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Loading more appends the next page. Six rows mean one record follows the first five, and
        // the ascending order puts the 13-point record last.
        refresh.autoLoadMore();
        Host.waitFor(() -> rows(list).getAdapter().getCount() == 6);
        assertTrue(row(list, 5), row(list, 5).contains("实得分：13"));
        // A refresh goes back to the first page, so the count drops to five instead of growing.
        refresh.autoRefresh();
        Host.waitFor(() -> rows(list).getAdapter().getCount() == 5);
    }

    @Test
    public void areaPickerChangesTheStore() {
        ListActivity list = openList();
        list.findViewById(R.id.areaLayout).performClick();
        pickStore(1, 1); // 西区 → 西一食堂
        // 西一食堂 has one inspection in the period, so the reload shows a single row. The store's
        // name also appears on the list screen itself.
        Host.waitFor(() -> rows(list).getAdapter().getCount() == 1);
        assertTrue(Host.text(list).contains("西一食堂"));
        assertTrue(row(list, 0), row(list, 0).contains("西区第一食堂"));
    }

    @Test
    public void basicDataIsRefusedWithItsMessages() {
        openList();
        // Opens the QA screen directly through its ARouter path with an empty orderNo, with no
        // list row behind it.
        ARouter.getInstance().build("/inspect/qa").withString("orderNo", "").navigation();
        QAActivity qa = Host.follow(QAActivity.class);
        View save = qa.findViewById(R.id.tap1SaveButton);
        // Each save click reports only the first missing field. Filling one field at a time
        // therefore walks the checks in their order: store, date, inspector name, headcount.
        save.performClick();
        assertTrue(Host.dialogText().contains("请选择巡检门店"));
        qa.findViewById(R.id.mendian_text_view).performClick();
        pickStore(0, 1);
        save.performClick();
        assertTrue(Host.dialogText().contains("请填写巡检日期"));
        pickToday(qa);
        save.performClick();
        assertTrue(Host.dialogText().contains("请填写安检人名"));
        ((EditText) qa.findViewById(R.id.anjianyuan_edit_text)).setText("张明");
        save.performClick();
        assertTrue(Host.dialogText().contains("请填写人数"));
    }

    private static void pickToday(QAActivity qa) {
        qa.findViewById(R.id.time_text_view).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(50);
    }

    @Test
    public void createFillAndReopenAnInspection() throws Exception {
        ListActivity list = openList();
        // Starts from the list's button, so the list is still there to refresh after the saves.
        Host.clickText(list, "创建巡检");
        QAActivity qa = Host.follow(QAActivity.class);
        qa.findViewById(R.id.mendian_text_view).performClick();
        pickStore(0, 1); // 东区 → 东一食堂
        pickToday(qa);
        ((EditText) qa.findViewById(R.id.anjianyuan_edit_text)).setText("张明");
        ((EditText) qa.findViewById(R.id.renshu_edit_text)).setText("9");
        // Saving the basic data creates the inspection; the check-items tab fills only after that.
        qa.findViewById(R.id.tap1SaveButton).performClick();

        // check items, open once the basic data is saved: the first of 消防安全 loses 2 points
        // and gets a photo
        ViewGroup items = qa.findViewById(R.id.content_view);
        // The tab is clicked again on each poll because it can open only after the save has
        // answered. The two child views are the check items.
        Host.waitFor(() -> {
            Host.clickText(qa, "检查项目");
            return items.getChildCount() == 2;
        });
        View first = items.getChildAt(0);
        ((EditText) first.findViewById(R.id.sd_edit_text)).setText("3");
        ((EditText) first.findViewById(R.id.desc_edit_text)).setText("灭火器过期");
        ViewGroup photos = first.findViewById(R.id.float_layout);
        // The last child of the photo layout is the add button. After one photo is added, the
        // layout holds the photo and the button, hence the count of 2.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        // Answers the image picker that the click launched, giving these bytes as the chosen file.
        Host.answerPicker(qa, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Host.waitFor(() -> photos.getChildCount() == 2);
        qa.findViewById(R.id.tap2SaveButton).performClick();
        // Saving the items rebuilds the item views, so a new first child shows the save has come
        // back before the summary tab is used.
        Host.waitFor(() -> items.getChildAt(0) != first); // reloaded after the save

        Host.clickText(qa, "总结");
        ((EditText) qa.findViewById(R.id.ajzj_edit_text)).setText("整改灭火器");
        ((EditText) qa.findViewById(R.id.mdzj_edit_text)).setText("已安排更换");
        qa.findViewById(R.id.tap3SaveButton).performClick();
        // The total shown after the summary save is the sum of the item scores, 8.
        Host.waitFor(() -> ((TextView) qa.findViewById(R.id.zf_text_view)).getText().toString().equals("8分"));

        // reopened from the list: what was saved, with its totals and the photo the stand-in serves
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        Host.waitFor(() -> rows(list).getAdapter().getCount() == 5);
        // The edited inspection is the newest, so after the refresh it leads the first page with
        // the totals just saved.
        assertTrue(row(list, 0), row(list, 0).contains("实得分：8") && row(list, 0).contains("标准分：10"));
        rows(list).performItemClick(null, 0, 0);
        QAActivity again = Host.follow(QAActivity.class);
        Host.waitFor(() -> Host.text(again).contains("东区第一食堂"));
        String shown = Host.text(again);
        assertTrue(shown, shown.contains("张明") && shown.contains("8分") && shown.contains("10分"));
        assertEquals("整改灭火器", ((EditText) again.findViewById(R.id.ajzj_edit_text)).getText().toString());
        Host.clickText(again, "检查项目");
        ViewGroup savedItems = again.findViewById(R.id.content_view);
        Host.waitFor(() -> savedItems.getChildCount() == 2);
        View saved = savedItems.getChildAt(0);
        // The score comes back as a decimal number, so the 3 that was typed shows as 3.0.
        assertEquals("3.0", ((EditText) saved.findViewById(R.id.sd_edit_text)).getText().toString());
        // Each item view carries its entity as its tag. The reopened item's picurl is looked up in
        // the backend's image store to show that the upload reached it.
        String picurl = ((QAActivity.CrsafedetailEntity) saved.getTag()).getPicurl();
        assertNotNull(picurl, server.store().image(picurl));
        // One saved photo plus the add button.
        assertEquals(2, ((ViewGroup) saved.findViewById(R.id.float_layout)).getChildCount());
    }

    @Test
    public void deductionDetailsShowLostItemsWithFullScreenPhotos() {
        ListActivity list = openList();
        // getChildAt needs laid-out row views, not just adapter rows, so this waits for the
        // ListView to have children.
        Host.waitFor(() -> rows(list).getChildCount() > 0);
        rows(list).getChildAt(0).findViewById(R.id.kf_layout).performClick();
        KFActivity kf = Host.follow(KFActivity.class);
        Host.waitFor(() -> Host.text(kf).contains("灭火器在有效期内"));
        // Only items that lost points are listed, so an item with full marks is absent.
        assertFalse(Host.text(kf).contains("生熟分开存放")); // full marks
        ViewGroup photos = kf.findViewById(R.id.float_layout);
        // Clicking a photo opens a dialog whose content is an ImageView; that is how the
        // full-screen viewer is checked.
        photos.getChildAt(0).findViewById(R.id.add_image).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertTrue(viewer.findViewById(android.R.id.content) != null
                && ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }
}
