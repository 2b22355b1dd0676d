/*
 * Stand-in for AndroidAutoSize's logger (me.jessyan.autosize.utils.LogUtils), which no registry here serves.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    /**
     * Always logs, unlike AndroidAutoSize's LogUtils, which logs only when its debug flag is on.
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }
}
