/*
 * Keeps a list of registered activities for lookup by class and for finishing them; registering
 * the same instance twice leaves one entry.
 */
package com.ly.weather.anticipate.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理
 */
public enum XIActivityUtil {
    INSTANCE;

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Only an exact class match counts, so a subclass instance is not returned; the first match in
     * registration order wins, and null means none.
     */
    public Activity getActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void popAllActivity() {
        // Iterates over a copy because finishActivity removes entries from the list, which would
        // break an iteration over the list itself.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
