/*
 * Reads one value from the application's manifest meta-data by asking the package manager for this
 * package's ApplicationInfo with meta-data included, and returns it as text, or null when the key
 * is absent or the lookup fails.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hwmlogger.HCLog;

/**
 * 读取AndroidManifest中application的meta-data
 */
public class MetaData {
    private static final String TAG = MetaData.class.getSimpleName();

    private MetaData() {
    }

    /**
     * 未配置时返回null
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // String.valueOf turns non-string meta-data such as an integer 5 or a boolean into its
            // text form, "5" or "true".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            HCLog.e(TAG, "getMetaDataValue failed " + e.toString());
            return null;
        }
    }
}
