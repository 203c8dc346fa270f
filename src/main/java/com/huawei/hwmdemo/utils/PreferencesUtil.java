/*
 * Reads and writes string settings in one private SharedPreferences file, opening it through the
 * given context on every call.
 */
package com.huawei.hwmdemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The demo's own settings, kept in one SharedPreferences file.
 */
public class PreferencesUtil {
    private static final String PREFERENCES_NAME = "hwmdemo_preferences";

    private PreferencesUtil() {
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setStringPreferences(Context context, String key, String value) {
        // apply() returns at once and writes to disk in the background; the next getString already
        // sees the new value in memory.
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
