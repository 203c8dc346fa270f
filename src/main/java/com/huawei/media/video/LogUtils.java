/*
 * Static forwarding point: setLogger stores one Logger for the whole process, and each level
 * method passes its line to that logger.
 */
package com.huawei.media.video;

/**
 * Log output of the media classes; goes to the logger the host sets, or nowhere.
 */
public class LogUtils {
    /**
     * Where the media classes' log lines go.
     */
    public interface Logger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    private static Logger logger;

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void d(String tag, String msg) {
        // The null check makes logging a no-op until setLogger is called, and again after
        // setLogger(null).
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        }
    }
}
