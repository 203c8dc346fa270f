/*
 * Default picker logger that forwards each level, verbose through error, straight to
 * android.util.Log with the caller's tag and message unchanged.
 */
package com.huawei.hwmmediapicker.logger;

import android.util.Log;

/**
 * Default picker logger, writing to the system log.
 */
public class Logger implements ILogger {
    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
