/*
 * Java-side log output injected by the host; each of the seven methods takes a tag and a message
 * string.
 */
package com.huawei.hwmfoundation.depency;

/**
 * java层日志输出，由宿主注入，见HCLog
 */
public interface IJavaLoggerHandler {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void j(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    /**
     * 用户点击日志
     */
    void c(String tag, String msg);
}
