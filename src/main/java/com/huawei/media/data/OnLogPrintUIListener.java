/*
 * Log sink with four levels, info, debug, error and warning, each taking a tag and a message.
 */
package com.huawei.media.data;

/**
 * Where the data conference's log lines go.
 */
public interface OnLogPrintUIListener {
    void i(String tag, String message);

    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);
}
