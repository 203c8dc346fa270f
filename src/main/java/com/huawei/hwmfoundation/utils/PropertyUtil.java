/*
 * Reads one value from a properties file in the app's assets, opened through the given Context.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyUtil {
    /**
     * Shared by all calls and never cleared, so keys loaded from earlier files remain, and a later
     * file with the same key overwrites them.
     */
    private static final Properties PROPERTIES = new Properties();
    private static final String TAG = PropertyUtil.class.getSimpleName();

    /**
     * 利用context获取指定路径下的 xxx.properties文件，根据key读取内容
     *
     * @param context 上下文
     * @param fileName 文件名
     * @param key key值
     * @return properties
     */
    public static String getValue(Context context, String fileName, String key) {
        if (context == null) {
            return "";
        }

        try (InputStream is = context.getAssets().open(fileName)) {
            PROPERTIES.load(is);
        } catch (IOException e) {
            HCLog.e(TAG, "Exception " + e.toString());
        }

        // Yields null for an absent key; a failed open is only logged, so lookup still runs on
        // earlier loaded entries.
        return PROPERTIES.getProperty(key);
    }
}
