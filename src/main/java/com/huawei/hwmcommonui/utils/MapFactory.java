/*
 * Creates empty maps, returning ArrayMap on API 19 (KITKAT) and later and HashMap on older
 * releases; the overload passes the initial capacity to whichever class is chosen.
 */
package com.huawei.hwmcommonui.utils;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public class MapFactory {

    public static <K, V> Map<K, V> newMap() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ArrayMap<>();
        }
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> newMap(int capacity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new ArrayMap<>(capacity);
        }
        return new HashMap<>(capacity);
    }
}
