package cn.taltetix.bm.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs the app's two launchers under Robolectric, the app's host
 * here, against the backend stand-in on this machine, and prints what the screens show.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartScreens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
        }
        // ARouter's, Rx's and OkHttp's threads would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
