/*
 * Keeps one shared list of activities that are added and removed by hand, and finishes every
 * listed activity on request.
 */
package cn.taltetix.bm.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, so that all of them can be finished at once.
 */
public class AtyContainer {
    private static final AtyContainer INSTANCE = new AtyContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so the list can change while the loop runs without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Also drops activities that were already finishing, which the loop skipped.
        activities.clear();
    }
}
