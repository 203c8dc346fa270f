/*
 * Process-wide in-memory cache of JSON arrays keyed by string, reached through a lazily created
 * singleton. Callers either replace a key's array wholesale with writeAll, or build it one object
 * at a time with write, where an offset of 0 starts a fresh list. read hands back the stored array
 * object itself.
 */
package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageCutCacheUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PageCutCacheUtil instance = null;

    private Map<String, JSONArray> cacheData;

    private PageCutCacheUtil() {
        cacheData = new HashMap<>();
    }

    public static PageCutCacheUtil getInstance() {
        if (instance == null) {
            synchronized (PageCutCacheUtil.class) {
                if (instance == null) {
                    instance = new PageCutCacheUtil();
                }
            }
        }

        return instance;
    }

    public void writeAll(String key, JSONArray dataList) {
        // The key is cleared before the validity check, so a call with an empty key or a null list
        // still removes any earlier entry for that key.
        clear(key);
        if (!TextUtils.isEmpty(key) && null != dataList) {
            cacheData.put(key, dataList);
        }
    }

    public void write(String key, JSONObject json, int offest) {
        // An offset of 0 marks the first page and drops any earlier list; any other offset
        // appends. Example: write(k, a, 0) then write(k, b, 20) leaves [a, b].
        if (offest == 0) {
            clear(key);
        }
        JSONArray dataList = cacheData.get(key);
        if (null == dataList) {
            dataList = new JSONArray();
        }
        dataList.put(json);
        cacheData.put(key, dataList);
    }

    public JSONArray read(String key) {
        return cacheData.get(key);
    }

    public void clear(String key) {
        cacheData.remove(key);
    }
}
