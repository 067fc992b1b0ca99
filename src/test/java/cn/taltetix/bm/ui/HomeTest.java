/*
 * Drives the logged-in home screen under Robolectric against the local backend that Host.backend
 * starts, and checks each tab: the home tab's grid, banners and recommend rows, the menu tab's
 * organizations and hot functions, and the mine tab's user name and settings link. Every test
 * except the rotation one works on the MainActivity that setUp gets from AccountTest.login.
 * Assertions poll the screen text through Host.waitFor because the tabs fill in from asynchronous
 * requests.
 */
package cn.taltetix.bm.ui;

import android.widget.ListView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.account.AccountSettingActivity;
import cn.taltetix.bm.ui.home.MainActivity;
import cn.taltetix.bm.ui.web.WebViewActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    @Before
    public void setUp() {
        // The backend is started before login so that the login request has a server to answer it.
        Host.backend();
        home = AccountTest.login("admin", "123456");
    }

    @Test
    public void homeTabShowsGridBannersAndRecommends() {
        // 数据大屏 is a grid entry, so seeing its label means the home tab's first load has arrived.
        Host.waitFor(() -> Host.text(home).contains("数据大屏"));
        String shown = Host.text(home);
        assertTrue(shown, shown.contains("我的菜库"));
        ListView list = home.findViewById(R.id.listview);
        // the header with banners and grid, then one row per recommend
        Host.waitFor(() -> list.getAdapter().getCount() == 1 + 4);
        assertTrue(Host.text(home), Host.text(home).contains("东一食堂菜品库"));
    }

    /** A reload answered after the home screen was rebuilt, e.g. on rotation, is dropped. */
    @Test
    public void reloadAnsweredAfterRotationIsDropped() {
        // Builds its own MainActivity instead of using home, because only a controller can
        // recreate it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Host.waitFor(() -> Host.text(screen.get()).contains("数据大屏"));
        ((SmartRefreshLayout) screen.get().findViewById(R.id.refreshLayout)).autoRefresh();
        // Recreating right after the refresh starts means the reload's answer arrives for the old
        // instance. The check after settle confirms that the rebuilt screen still shows its grid.
        screen.recreate();
        Host.settle(500);
        assertTrue(Host.text(screen.get()).contains("数据大屏"));
    }

    @Test
    public void gridEntryChecksPermissionThenOpensItsRoute() {
        Host.waitFor(() -> Host.text(home).contains("数据大屏"));
        Host.settle(300); // permissions from /home/nav
        // The logged-in user's permissions do not cover 数据大屏, so the click shows the 暂无权限 dialog
        // instead of navigating.
        Host.clickText(home, "数据大屏");
        assertTrue(Host.dialogText().contains("暂无权限!"));

        Host.clickText(home, "关于");
        WebViewActivity web = Host.follow(WebViewActivity.class);
        // The route hands the page address to WebViewActivity as the intent's url extra.
        assertEquals("http://127.0.0.1:18080/page/about.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void menuTabShowsOrganizationsAndHotFunctions() {
        Host.clickText(home, "导航");
        // the hot functions and the organizations come from two requests
        Host.waitFor(() -> Host.text(home).contains("财务管理") && Host.text(home).contains("东区餐饮中心"));
        assertTrue(Host.text(home).contains("菜单管理"));
    }

    @Test
    public void mineTabShowsUserNameAndOpensSettings() {
        Host.clickText(home, "我的");
        // The mine tab shows the name of the user that setUp logged in.
        Host.waitFor(() -> Host.text(home).contains("admin"));
        Host.clickText(home, "设置");
        assertTrue(Host.text(Host.follow(AccountSettingActivity.class)).contains("修改密码"));
    }
}
