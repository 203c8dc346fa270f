/*
 * vivo helpers: the overlay check goes through FloatWindowOps, and the camera state maps this
 * app's CAMERA permission to 0 when granted and -1 otherwise.
 */
package com.huawei.hwmfoundation.utils.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * vivo ROM的悬浮窗与前置摄像头权限
 */
public class VivoUtils {
    private VivoUtils() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return FloatWindowOps.checkFloatWindowPermission(context);
    }

    /**
     * 前置摄像头权限状态：0为允许，-1为未允许
     */
    public static int getFrontCamState(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
