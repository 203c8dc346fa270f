/*
 * Static logging facade that forwards each level to a single injected IAudioRouterLogger. Until
 * init supplies one, every call returns without output. The shared static field means one logger
 * serves all callers.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * 日志工具类
 */

public final class LogUI {

    /**
     * Shared by every caller; init replaces it, and passing null silences logging again.
     */
    private static IAudioRouterLogger mAudioRouterLogger;

    private LogUI() {
    }

    /**
     * 初始化
     *
     * @param audioRouterLogger 日志类
     */
    public static void init(IAudioRouterLogger audioRouterLogger) {
        mAudioRouterLogger = audioRouterLogger;
    }


    public static void d(String tag, String msg) {
        // The same guard appears in each level method, so logging before init is a silent no-op
        // rather than an exception.
        if (mAudioRouterLogger == null) {
            return;
        }
        mAudioRouterLogger.d(tag, msg);
    }


    public static void e(String tag, String msg) {
        if (mAudioRouterLogger == null) {
            return;
        }
        mAudioRouterLogger.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (mAudioRouterLogger == null) {
            return;
        }
        mAudioRouterLogger.i(tag, msg);
    }


    public static void v(String tag, String msg) {
        if (mAudioRouterLogger == null) {
            return;
        }
        mAudioRouterLogger.v(tag, msg);
    }


    public static void w(String tag, String msg) {
        if (mAudioRouterLogger == null) {
            return;
        }
        mAudioRouterLogger.w(tag, msg);
    }


}
