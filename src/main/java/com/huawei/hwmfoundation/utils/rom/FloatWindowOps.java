/*
 * Shared overlay-permission logic for the vendor helpers: from Android M on the public
 * Settings.canDrawOverlays answers, below it the hidden AppOpsManager.checkOp is called by
 * reflection, and openPermissionSetting sends the user to this app's details screen in system
 * settings.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Method;

/**
 * 各厂商ROM共用的悬浮窗权限检查与设置页跳转
 */
final class FloatWindowOps {
    private static final String TAG = FloatWindowOps.class.getSimpleName();

    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW
     */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private FloatWindowOps() {
    }

    static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * 通过隐藏接口AppOpsManager#checkOp(int, int, String)检查权限，失败时视为未授权
     */
    static boolean checkOp(Context context, int op) {
        try {
            // Binder.getCallingUid returns this process's own uid when not inside a binder call,
            // so the check concerns this app.
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            Object mode = method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // Only an Integer result equal to MODE_ALLOWED counts as granted; any other mode, a
            // null result or any exception means not granted.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            HCLog.e(TAG, "checkOp failed " + e.toString());
            return false;
        }
    }

    /**
     * 打开本应用的权限设置页
     */
    static void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is required because the context may be an application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing settings screen or any other start failure is only logged.
            HCLog.e(TAG, "openPermissionSetting failed " + e.toString());
        }
    }
}
