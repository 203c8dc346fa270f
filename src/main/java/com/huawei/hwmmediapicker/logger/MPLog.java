/*
 * Static logging facade for the media picker. Each of its five methods looks up the logger held by
 * LoggerHelper and forwards the tag and message to the method of the same name. A message is
 * dropped when no logger has been set yet.
 */
package com.huawei.hwmmediapicker.logger;

public class MPLog {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private MPLog() {
    }

    public static void v(String tag, String msg) {
        if (null == LoggerHelper.getInstance().getLogger()) {
            return;
        }
        LoggerHelper.getInstance().getLogger().v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (null == LoggerHelper.getInstance().getLogger()) {
            return;
        }
        LoggerHelper.getInstance().getLogger().d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (null == LoggerHelper.getInstance().getLogger()) {
            return;
        }
        LoggerHelper.getInstance().getLogger().i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (null == LoggerHelper.getInstance().getLogger()) {
            return;
        }
        LoggerHelper.getInstance().getLogger().w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (null == LoggerHelper.getInstance().getLogger()) {
            return;
        }
        LoggerHelper.getInstance().getLogger().e(tag, msg);
    }
}
