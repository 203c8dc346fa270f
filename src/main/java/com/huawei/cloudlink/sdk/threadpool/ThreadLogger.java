/*
 * Writes thread-pool log messages under one tag and forwards timeout warnings to an optional
 * tracker.
 */
package com.huawei.cloudlink.sdk.threadpool;

import android.util.Log;

/**
 * <p>
 * 线程池日志打印
 * </p>
 *
 */
public class ThreadLogger {

    private static final String TAG = "ThreadLogger";
    /**
     * Gates i, both d overloads and e; w logs regardless of this flag.
     */
    public static boolean DEBUG;
    private static ICloudLinkThreadPoolTracker tracker = null;

    public static int w(String msg) {
        return Log.w(TAG, nvl(msg));
    }

    public static int i(String msg) {
        if (DEBUG) {
            return Log.i(TAG, nvl(msg));
        }
        return 0;
    }

    public static int d(String msg) {
        if (DEBUG) {
            // Delegates to the two-argument d, which checks DEBUG again.
            return d(TAG, msg);
        }
        return 0;
    }

    public static int e(Throwable msg) {
        if (DEBUG) {
            // Logs an empty message, so the throwable's stack trace carries the information.
            return Log.e(TAG, "", msg);
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (DEBUG) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static void setThreadPoolTracker(ICloudLinkThreadPoolTracker t) {
        tracker = t;
    }

    public static void sendThreadTimeOutWarning(String threadName, String errorInfo) {
        // The static field is read once, so the null check and the call use the same tracker even
        // if setThreadPoolTracker runs in between.
        ICloudLinkThreadPoolTracker currentTracker = tracker;
        if (currentTracker != null) {
            currentTracker.threadTimeOutWarning(ICloudLinkThreadPoolTracker.MODULE_NAME,
                    ICloudLinkThreadPoolTracker.MONITOR_POINT,
                    threadName,
                    errorInfo);
        }
    }

    public static String nvl(String msg) {
        // Replaces null with a fixed marker text. Only w and i pass their messages through this.
        return msg == null ? "PARAM ERROR, MSG CANNOT BE NULL" : msg;
    }
}
