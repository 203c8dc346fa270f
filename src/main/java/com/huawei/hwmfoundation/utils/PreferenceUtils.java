/*
 * Thin wrappers over private SharedPreferences files: every call opens the named file in private
 * mode, then either reads a typed value with a default or writes one key through a fresh editor.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，file为偏好文件名
 */
public class PreferenceUtils {
    private PreferenceUtils() {
    }

    private static SharedPreferences getSp(String file, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String read(String file, String key, String defValue, Context context) {
        // Returns defValue when the key is absent; reading a key that was stored with another type
        // throws ClassCastException.
        return getSp(file, context).getString(key, defValue);
    }

    public static boolean read(String file, String key, boolean defValue, Context context) {
        return getSp(file, context).getBoolean(key, defValue);
    }

    public static int read(String file, String key, int defValue, Context context) {
        return getSp(file, context).getInt(key, defValue);
    }

    /**
     * commit writes synchronously on the calling thread and returns whether the write succeeded.
     */
    public static boolean save(String file, String key, String value, Context context) {
        return getSp(file, context).edit().putString(key, value).commit();
    }

    public static boolean save(String file, String key, boolean value, Context context) {
        return getSp(file, context).edit().putBoolean(key, value).commit();
    }

    public static boolean save(String file, String key, int value, Context context) {
        return getSp(file, context).edit().putInt(key, value).commit();
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so no
     * success result is available.
     */
    public static void asyncSave(String file, String key, String value, Context context) {
        getSp(file, context).edit().putString(key, value).apply();
    }

    public static void asyncSave(String file, String key, boolean value, Context context) {
        getSp(file, context).edit().putBoolean(key, value).apply();
    }
}
