/*
 * Reads system properties through reflection and matches their text. Every check returns false
 * when a property is unset or unreadable, because the reader then yields an empty string.
 */
package com.huawei.hwmcommonui.utils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system (EMUI, MIUI, Flyme) and version the device runs, from its system
 * properties.
 */
public class OSUtils {

    private static String getProp(String key) {
        try {
            // SystemProperties is reached by reflection; the second argument is the default
            // returned for an unset key.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    /**
     * Returns the first run of digits as an int, or 0 when there is none: "V12" gives 12, "x 8.1"
     * gives 8, and "V" gives 0.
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
        // Accepts either the exact property value or any value that contains the spaced form.
        return "EmotionUI_3.1".equals(version) || version.contains("EmotionUI 3.1");
    }

    public static boolean isMIUI6Later() {
        String version = getProp("ro.miui.ui.version.name");
        // For example, "V10" starts with V and leadingNumber gives 10, so the result is true; "V5"
        // gives false.
        return version.startsWith("V") && leadingNumber(version) >= 6;
    }

    public static boolean isFlymeOS4Later() {
        String display = getProp("ro.build.display.id");
        // Matches the name case-insensitively, then takes the first number in the display id as
        // the major version.
        return display.toLowerCase().contains("flyme") && leadingNumber(display) >= 4;
    }
}
