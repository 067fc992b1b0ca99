/*
 * Runs the two launch flows under Robolectric and prints the shown text of each screen they reach.
 * Each test resets the local backend through Host, builds an activity and acts on it. It then uses
 * Host.follow to pick up the activity the app starts next; name order runs the school test first.
 */
package cn.taltetix.bm.start;

import android.app.Activity;
import android.widget.EditText;

import cn.taltetix.bm.R;
import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.account.LoginActivity;
import cn.taltetix.bm.ui.home.MainActivity;
import cn.taltetix.bm.ui.school.SchoolLoginActivity;
import cn.taltetix.bm.ui.school.SchoolSplashActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts each launcher as a user would and prints each screen; the main flow logs in with the
 * seeded account (start.account / start.password to use another).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartScreens {

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        System.out.print(Host.text(activity));
    }

    @Test
    public void a_schoolLauncher() {
        // Resetting first gives each flow fresh seed data, whichever test ran before.
        Host.backend();
        // setup drives the splash screen through resume. Host.follow then waits for it to start
        // SchoolLoginActivity and fails if any other activity starts.
        Robolectric.buildActivity(SchoolSplashActivity.class).setup();
        show(Host.follow(SchoolLoginActivity.class));
    }

    @Test
    public void b_mainLauncher() {
        Host.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login);
        ((EditText) login.findViewById(R.id.nameEditText)).setText(System.getProperty("start.account", "admin"));
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(System.getProperty("start.password", "123456"));
        login.findViewById(R.id.loginButton).performClick();
        MainActivity home = Host.follow(MainActivity.class);
        // Settling for 1.5 s lets the home screen's requests be answered before its text is
        // printed.
        Host.settle(1500);
        show(home);
        // Each tab label is clicked by its shown text, after which the screen settles and is
        // printed again.
        for (String tab : new String[]{"导航", "我的"}) {
            Host.clickText(home, tab);
            Host.settle(1500);
            show(home);
        }
    }
}
