/*
 * Reports whether every listed permission is granted. A null context, or a null or empty list,
 * gives false. Below API level 23 it returns true without checking anything.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String[] permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permissions.length; i++) {
                // A non-zero result means the permission is not granted, and the first denied
                // entry ends the check.
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
