/*
 * MIUI helpers: the overlay check and settings jump reuse FloatWindowOps, the background pop-up
 * check calls the same reflective checkOp with MIUI's own op code, and getMiuiVersion reads the
 * system property through a getprop process.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * MIUI的悬浮窗与后台弹出界面权限
 */
public class MiuiUtils {
    private static final String TAG = MiuiUtils.class.getSimpleName();

    /**
     * MIUI的“后台弹出界面”权限对应的AppOps操作码
     */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    private MiuiUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowOps.checkFloatWindowPermission(context);
    }

    public static boolean checkBackgroundPopUpWinPermission(Context context) {
        return FloatWindowOps.checkOp(context, OP_BACKGROUND_START_ACTIVITY);
    }

    /**
     * MIUI大版本号，如V12返回12，读取失败返回-1
     */
    public static int getMiuiVersion() {
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                // Example: "V12" is trimmed and loses its first character to "12", giving 12; an
                // empty line or a non-numeric rest throws and is caught below, returning -1.
                return line == null ? -1 : Integer.parseInt(line.trim().substring(1));
            }
        } catch (IOException | RuntimeException e) {
            HCLog.e(TAG, "getMiuiVersion failed " + e.toString());
            return -1;
        }
    }

    public static void applyMiuiPermission(Context context) {
        FloatWindowOps.openPermissionSetting(context);
    }
}
