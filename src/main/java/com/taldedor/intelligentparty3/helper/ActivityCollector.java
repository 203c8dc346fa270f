/*
 * Keeps a static list of open activities so all of them can be finished at once. Activities add
 * themselves and remove themselves, and removeAllActivity finishes every one that is not already
 * finishing.
 */
package com.taldedor.intelligentparty3.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity集合
 */
public class ActivityCollector {
    /**
     * Static and unsynchronized, so it is meant to be touched only from the main thread, where
     * activity callbacks run.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity, Class<?> clz) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes one matching entry; removing an activity that is not in the list leaves it
        // unchanged.
        activities.remove(activity);
    }

    public static void removeAllActivity() {
        // Iterates over a copy, because finish() can lead to removeActivity on the list being
        // walked, which would break a direct loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so no entries remain even if some finished activities never called
        // removeActivity.
        activities.clear();
    }
}
