/*
 * Huawei entry points that delegate unchanged to FloatWindowOps: the overlay check chosen by API
 * level and opening the app's system settings page.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;

/**
 * Huawei ROM的悬浮窗权限
 */
public class HuaweiUtils {
    private HuaweiUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowOps.checkFloatWindowPermission(context);
    }

    public static void applyPermission(Context context) {
        FloatWindowOps.openPermissionSetting(context);
    }
}
