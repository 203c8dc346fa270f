/*
 * Meizu entry points passing straight through to FloatWindowOps for the overlay check and the app
 * settings page.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;

/**
 * Meizu ROM的悬浮窗权限
 */
public class MeizuUtils {
    private MeizuUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowOps.checkFloatWindowPermission(context);
    }

    public static void applyPermission(Context context) {
        FloatWindowOps.openPermissionSetting(context);
    }
}
