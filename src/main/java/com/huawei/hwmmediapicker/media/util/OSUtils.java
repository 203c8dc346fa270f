/*
 * Reads vendor system properties through the hidden SystemProperties.get by reflection and parses
 * version numbers from them; it also owns one process-wide screen wake lock for video playback,
 * created lazily and guarded by the class lock.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 * Tells which vendor system (EMUI, MIUI, Flyme) and version the device runs, from its system
 * properties.
 */
public class OSUtils {

    /**
     * Shared by setKeepScreenOn and releaseWakeLock; both synchronize on the class, so creation,
     * acquire and release never interleave.
     */
    private static PowerManager.WakeLock wakeLock;
    private static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // get is static, so the receiver is null; "" is the default for an unset property.
            return (String) get.invoke(null, key, "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any reflection failure also yields "", which every caller treats as no match.
            return "";
        }
    }

    /**
     * Takes the first run of digits: "V12" gives 12, "Flyme 8.0.5" gives 8, and a string without
     * digits gives 0.
     */
    private static int leadingNumber(String version) {
        StringBuilder digits = new StringBuilder();
        for (char c : version.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    public static boolean isEMUI3_1() {
        String version = getProp("ro.build.version.emui");
        // Accepts both spellings of the EMUI 3.1 property value.
        return "EmotionUI_3.1".equals(version) || version.contains("EmotionUI 3.1");
    }

    public static boolean isMIUI6Later() {
        String version = getProp("ro.miui.ui.version.name");
        return version.startsWith("V") && leadingNumber(version) >= 6;
    }

    public static boolean isFlymeOS4Later() {
        String display = getProp("ro.build.display.id");
        return display.toLowerCase().contains("flyme") && leadingNumber(display) >= 4;
    }

    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Keeps the screen on (while a video plays) until releaseWakeLock.
     */
    @SuppressWarnings("deprecation")
    public static synchronized void setKeepScreenOn(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mediapicker:video");
        }
        // Wake locks are reference-counted by default, so this check keeps a single acquire that
        // one release undoes.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
