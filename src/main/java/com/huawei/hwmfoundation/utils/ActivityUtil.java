/*
 * Reports whether any activity can handle an intent by asking the package manager; a null context
 * yields false.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hwmlogger.HCLog;

public class ActivityUtil {
    private static final String TAG = ActivityUtil.class.getSimpleName();

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null) {
            HCLog.e(TAG, "isIntentAvailable context is null ");
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that declare the default category, the ones an
        // implicit start can resolve to.
        return packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
