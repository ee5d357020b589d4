package com.zenralix.utils;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of live activities (added in onCreate, removed in onDestroy).
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the activity off the list and finishes it unless it is finishing or already destroyed
     * (BaseActivity calls this from onDestroy, where only the removal is wanted).
     */
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        if (!activity.isFinishing() && !destroyed) {
            activity.finish();
        }
    }
}
