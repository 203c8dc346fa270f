/*
 * Oppo entry points forwarding to FloatWindowOps for the overlay check and for opening this app's
 * settings page.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;

/**
 * Oppo ROM的悬浮窗权限
 */
public class OppoUtils {
    private OppoUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowOps.checkFloatWindowPermission(context);
    }

    public static void applyOppoPermission(Context context) {
        FloatWindowOps.openPermissionSetting(context);
    }
}
