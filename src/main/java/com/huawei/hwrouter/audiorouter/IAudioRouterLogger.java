/*
 * Five level methods, each taking a tag and a message, in the same shape as the android.util.Log
 * calls.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * Logger the audio router writes to.
 */
public interface IAudioRouterLogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
