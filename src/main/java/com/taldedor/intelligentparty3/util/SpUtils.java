/*
 * Reads and writes one private preferences file. The boolean methods use the application context,
 * while the string and list methods take a context from the caller. Lists are stored as a JSON
 * string under their key and rebuilt as a List of the given element class.
 */
package com.taldedor.intelligentparty3.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldedor.intelligentparty3.MyApplication;

import java.util.List;

/**
 * SharedPreferences 存取
 */
public class SpUtils {
    private static final String NAME = "intelligent_party";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp(MyApplication.getmContext()).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp(MyApplication.getmContext()).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but a later read in the same process sees the new
        // value at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static <T> void putList(Context context, String key, List<T> list) {
        putString(context, key, new Gson().toJson(list));
    }

    public static <T> List<T> getList(Context context, String key, Class<T> clz) {
        String json = getString(context, key, null);
        // Returns null, not an empty list, when nothing has been stored under the key.
        if (json == null) {
            return null;
        }
        // getParameterized builds the List-of-clz type at run time, because the generic T alone
        // cannot give Gson the element type.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
    }
}
