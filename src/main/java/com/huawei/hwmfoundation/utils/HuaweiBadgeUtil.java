/*
 * Sets the app icon's badge count by calling the change_badge method of a launcher content
 * provider. The call sends the package name, the launch activity class and the number in a Bundle.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hwmlogger.HCLog;

/**
 * 设置华为桌面图标角标数字；非华为桌面上调用失败只记日志
 */
public class HuaweiBadgeUtil {
    private static final String TAG = HuaweiBadgeUtil.class.getSimpleName();
    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private HuaweiBadgeUtil() {
    }

    public static void updateBadgeNum(Context context, int num, String launchClassName) {
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launchClassName);
        extra.putInt("badgenumber", num);
        try {
            // Any exception from the provider call is caught and only logged. The method therefore
            // never throws, and it gives callers no way to learn whether the badge changed.
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            HCLog.e(TAG, "updateBadgeNum failed " + e.toString());
        }
    }
}
