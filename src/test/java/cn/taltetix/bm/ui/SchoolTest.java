/*
 * Robolectric tests that drive the school screens: the splash routing to login or the list, the
 * login form's refusals, and the day list's date and class switching, count editing and logout.
 * The login and list helpers log the seed clerk "1001" in and wait for the first class's rows, so
 * the list tests start from loaded data. Saved login state is checked through the "jwt" entry in
 * Prefs.
 */
package cn.taltetix.bm.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.school.SchoolListActivity;
import cn.taltetix.bm.ui.school.SchoolLoginActivity;
import cn.taltetix.bm.ui.school.SchoolSplashActivity;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    private static void login(SchoolLoginActivity login, String clerkId, String password) {
        ((EditText) login.findViewById(R.id.nameEditText)).setText(clerkId);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        // The click runs synchronously, so callers can check the next activity or dialog right
        // after this returns.
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Logs the seed clerk in and returns the list it opens, with today's rows of the first class. */
    private static SchoolListActivity list() {
        login(Robolectric.buildActivity(SchoolLoginActivity.class).setup().get(), "1001", "123456");
        SchoolListActivity list = Host.follow(SchoolListActivity.class);
        // Waiting for a menu row means callers assert on loaded rows, not on a list that is still
        // empty.
        Host.waitFor(() -> Host.text(list).contains("标准早餐"));
        return list;
    }

    /** The shown view under root whose text is the given one. */
    private static View view(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Android's TextView matching is case-insensitive containment, so "30" also matches a text
        // like "130". The first view in tree order wins, and no match throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    @Test
    public void launcherOpensLoginThenStraightTheListOnceLoggedIn() {
        SchoolSplashActivity splash = Robolectric.buildActivity(SchoolSplashActivity.class).setup().get();
        // With no login saved, the splash finishes at once and hands off to the login screen.
        assertTrue(splash.isFinishing());
        SchoolLoginActivity login = Host.follow(SchoolLoginActivity.class);
        login(login, "1001", "123456");
        Host.follow(SchoolListActivity.class);
        // The login screen finishes behind the list, so going back does not return to it.
        assertTrue(login.isFinishing());

        // A second launch after login skips the login screen and opens the list directly.
        Robolectric.buildActivity(SchoolSplashActivity.class).setup();
        SchoolListActivity list = Host.follow(SchoolListActivity.class);
        Host.waitFor(() -> Host.text(list).contains("实验小学"));
    }

    @Test
    public void loginIsRefusedWithItsMessage() {
        SchoolLoginActivity login = Robolectric.buildActivity(SchoolLoginActivity.class).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        // The name is checked before the password, so both fields empty gives only the name
        // message.
        assertTrue(Host.dialogText().contains("请输入用户名"));

        ((EditText) login.findViewById(R.id.nameEditText)).setText("1001");
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(Host.dialogText().contains("请输入密码"));

        login(login, "1001", "wrong");
        Host.waitFor(() -> Host.dialogText().contains("工号或密码错误"));
        // A refused login must leave no "jwt" entry, with the empty default standing for none.
        assertEquals("", Prefs.getString("jwt", ""));
    }

    @Test
    public void dayListReloadsForNextDayAndOtherClass() {
        SchoolListActivity list = list();
        String shown = Host.text(list);
        // The row expects meal, menu and count as consecutive texts: breakfast, standard
        // breakfast, 30 for today.
        assertTrue(shown, shown.contains("实验小学") && shown.contains("一年级一班")
                && shown.contains(LocalDate.now().toString()) && shown.contains("早餐\n标准早餐\n30"));

        Host.clickText(list, "后一天");
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Tomorrow's standard breakfast count is 31, which tells the reloaded day apart from
        // today's.
        Host.waitFor(() -> Host.text(list).contains(tomorrow + "\n") && Host.text(list).contains("标准早餐\n31"));

        Host.clickText(list, "一年级一班");
        // The class chooser opens as a popup window whose content view is the class ListView.
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is the second class, "一年级二班".
        classes.performItemClick(null, 1, 1);
        Host.waitFor(() -> Host.text(list).contains("一年级二班") && Host.text(list).contains("清真午餐\n4"));
        // The first class's rows must be gone, not merely joined by the second class's rows.
        assertFalse(Host.text(list).contains("标准早餐"));
    }

    @Test
    public void changedCountShowsInList() {
        SchoolListActivity list = list();
        Host.clickText(list, "修改");
        Dialog edit = ShadowDialog.getLatestDialog();
        // The count field is located by its current value of 30.
        EditText count = (EditText) view(edit.getWindow().getDecorView(), "30");

        count.setText("");
        view(edit.getWindow().getDecorView(), "确定").performClick();
        // An empty count opens a new message dialog on top, while the edit dialog stays open for a
        // retry.
        assertNotSame(edit, ShadowDialog.getLatestDialog());
        assertTrue(Host.dialogText().contains("请输入数量"));
        assertTrue(edit.isShowing());

        count.setText("12");
        view(edit.getWindow().getDecorView(), "确定").performClick();
        // The saved count of 12 replaces 30 in the same breakfast row.
        Host.waitFor(() -> Host.text(list).contains("早餐\n标准早餐\n12"));
    }

    @Test
    public void logoutOpensSchoolLogin() {
        SchoolListActivity list = list();
        Host.clickText(list, "退出");
        Host.follow(SchoolLoginActivity.class);
        assertTrue(list.isFinishing());
        // Logging out clears the stored "jwt" entry as well as finishing the list.
        assertEquals("", Prefs.getString("jwt", ""));
    }
}
