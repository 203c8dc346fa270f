/*
 * Logging contract with five levels, which MPLog reaches through LoggerHelper.
 */
package com.huawei.hwmmediapicker.logger;

public interface ILogger {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
