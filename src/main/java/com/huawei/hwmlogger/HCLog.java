/*
 * Static logging facade that forwards each tag and message to the handler returned by
 * Foundation.getJavaLoggerHandler(), calling the handler method of the same name. Each of the
 * seven methods first checks that handler for null and silently drops the message when none is
 * installed. Logging before the handler exists is therefore a no-op rather than an error.
 */
package com.huawei.hwmlogger;

import com.huawei.hwmfoundation.Foundation;

public class HCLog {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private HCLog() {
    }

    public static void v(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().i(tag, msg);
    }

    public static void c(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().c(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().e(tag, msg);
    }

    public static void j(String tag, String msg) {
        if (null == Foundation.getJavaLoggerHandler()) {
            return;
        }
        Foundation.getJavaLoggerHandler().j(tag, msg);
    }
}
