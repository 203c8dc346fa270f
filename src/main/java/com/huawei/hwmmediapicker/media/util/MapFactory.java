/*
 * Creates empty maps, using the compact ArrayMap from API level 19 on and HashMap below it;
 * callers only ever see the Map interface.
 */
package com.huawei.hwmmediapicker.media.util;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public class MapFactory {
    public static <K, V> Map<K, V> newMap() {
        if (Build.VERSION.SDK_INT >= 19) {
            return new ArrayMap<>();
        }
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> newMap(int capacity) {
        if (Build.VERSION.SDK_INT >= 19) {
            return new ArrayMap<>(capacity);
        }
        return new HashMap<>(capacity);
    }
}
