/*
 * Applies a static level filter over android.util.Log: debug, info and warn print only when the
 * set level is at or below their own, while error always prints.
 */
package com.huawei.imsdk.log;

import android.util.Log;

/**
 * Log of the IM channel: to logcat, from the level set by initLogger on.
 */
public final class Logger {
    private static final String TAG = "imsdk";
    private static int level = Log.DEBUG;

    private Logger() {
    }

    public static void initLogger(int logLevel, String logDir) {
        // Example: initLogger(Log.WARN, dir) silences debug and info, because Log.DEBUG (3) and
        // Log.INFO (4) are below Log.WARN (5).
        level = logLevel;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        // Logs String.valueOf of the throwable, that is its class and message without a stack
        // trace; a null throwable prints "null".
        Log.e(tag, String.valueOf(throwable));
    }
}
