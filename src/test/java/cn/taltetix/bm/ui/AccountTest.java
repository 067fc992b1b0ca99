/*
 * Robolectric tests of the account screens: login, refused login, registration, a password change
 * followed by logout, and an expired session. Each test starts after Host.backend(). The static
 * login helper fills the login form, clicks the button and returns the home screen; FinanceTest
 * and GoodsTest reuse it in their setup. Results are read from the text on screen, from dialog
 * text and from the "jwt" preference, which a good login fills and a logout or expired session
 * empties.
 */
package cn.taltetix.bm.ui;

import android.widget.EditText;
import android.widget.TextView;

import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.account.AccountSettingActivity;
import cn.taltetix.bm.ui.account.LoginActivity;
import cn.taltetix.bm.ui.account.RegisterActivity;
import cn.taltetix.bm.ui.account.UpdatePasswordActivity;
import cn.taltetix.bm.ui.home.MainActivity;

import com.pixplicity.easyprefs.library.Prefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Each test begins after this call. The expired-session test calls it a second time, after
        // its own login.
        Host.backend();
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public static MainActivity login(String account, String password) {
        // setup() drives the activity through create, start and resume, so its views exist before
        // findViewById looks them up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.nameEditText)).setText(account);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return Host.follow(MainActivity.class);
    }

    @Test
    public void goodPasswordOpensHomeWithThreeTabs() {
        MainActivity home = login("13800000000", "123456");
        String shown = Host.text(home);
        assertTrue(shown, shown.contains("首页") && shown.contains("导航") && shown.contains("我的"));
        // A successful login stores a non-empty token under "jwt". The refused-login test checks
        // that the value stays empty.
        assertFalse(Prefs.getString("jwt", "").isEmpty());
    }

    @Test
    public void loginIsRefusedWithItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the name message comes first. With a name but no password, the
        // password message comes next. Only the third click reaches the server, so its error is
        // waited for instead of asserted at once.
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(Host.dialogText().contains("请输入手机号或用户名"));

        ((EditText) login.findViewById(R.id.nameEditText)).setText("admin");
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(Host.dialogText().contains("请输入密码"));

        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        Host.waitFor(() -> Host.dialogText().contains("用户名或密码错误"));
        assertEquals("", Prefs.getString("jwt", ""));
    }

    @Test
    public void registerOpensHomeLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerButton).performClick();
        RegisterActivity register = Host.follow(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.nameEditText)).setText("13900000009");
        ((EditText) register.findViewById(R.id.passwordEditText)).setText("pw9");
        register.findViewById(R.id.registerButton).performClick();

        MainActivity home = Host.follow(MainActivity.class);
        // the mine tab asks the server who is logged in
        Host.clickText(home, "我的");
        Host.waitFor(() -> Host.text(home).contains("13900000009"));
    }

    @Test
    public void changePasswordThenLogout() {
        // Logs in with the seed password, changes it to 654321, and at the end logs in with the
        // new one, which shows the change reached the server.
        MainActivity home = login("admin", "123456");
        Host.clickText(home, "我的");
        Host.clickText(home, "设置");
        AccountSettingActivity setting = Host.follow(AccountSettingActivity.class);
        Host.clickText(setting, "修改密码");
        UpdatePasswordActivity update = Host.follow(UpdatePasswordActivity.class);

        ((EditText) update.findViewById(R.id.oldPasswordEditText)).setText("bad");
        ((EditText) update.findViewById(R.id.passwordEditText)).setText("654321");
        update.findViewById(R.id.updatePasswordButton).performClick();
        // A wrong old password leaves the screen open. Only the correct one makes it finish.
        Host.waitFor(() -> Host.dialogText().contains("原密码错误"));
        assertFalse(update.isFinishing());

        ((EditText) update.findViewById(R.id.oldPasswordEditText)).setText("123456");
        update.findViewById(R.id.updatePasswordButton).performClick();
        Host.waitFor(update::isFinishing);

        setting.findViewById(R.id.logoutButton).performClick();
        LoginActivity again = Host.follow(LoginActivity.class);
        assertEquals("", Prefs.getString("jwt", ""));
        assertTrue(Host.text(again).contains("登录"));
        login("admin", "654321");
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        MainActivity home = login("admin", "123456");
        // Lets the home screen's first loads end. Then the activity starts recorded so far are
        // cleared, so that the later follow sees only what the failed refresh starts.
        Host.settle(300);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Host.backend(); // the stand-in forgets every session
        // pulling the home tab down asks the server again
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh's request is refused for the dropped session, and the token is cleared
        // first. Idling the main looper for two seconds of clock lets any posted move to the login
        // screen run before it is followed.
        Host.waitFor(() -> Prefs.getString("jwt", "").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Host.follow(LoginActivity.class);
    }
}
