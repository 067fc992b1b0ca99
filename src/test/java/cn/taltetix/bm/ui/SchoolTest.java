package cn.taltetix.bm.ui;

import cn.taltetix.bm.testsupport.Host;
import cn.taltetix.bm.ui.school.SchoolLoginActivity;
import cn.taltetix.bm.ui.school.SchoolSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void splashOpensSchoolLoginWhenLoggedOut() {
        SchoolSplashActivity splash = Robolectric.buildActivity(SchoolSplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Host.follow(SchoolLoginActivity.class);
    }
}
