/*
 * Keeps two static settings that every caller in the process shares: the engine type, which stays
 * 1 until setJniType changes it, and the Context.
 */
package com.huawei.media.audio;

import android.content.Context;

/**
 * Java side of the native audio device: which engine (0: rtc, 1: mcu) it serves and the context
 * it opens the audio system with.
 */
public class AudioDeviceAndroid {
    private static int jniType = 1;

    private static Context context;

    public static void setJniType(int type) {
        jniType = type;
    }

    public static void SetContext(Context ctx) {
        context = ctx;
    }
}
