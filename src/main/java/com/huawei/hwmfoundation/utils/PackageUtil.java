/*
 * Decides whether the installed build differs from the last one recorded in preferences:
 * isNewVersion compares the current version string with the stored one and updateVersion stores
 * it, so callers check first and record the version once their first-run work is done.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hwmlogger.HCLog;

/**
 * 记录已运行过的应用版本，用于判断是否首次运行新版本
 */
public class PackageUtil {
    private static final String TAG = PackageUtil.class.getSimpleName();
    private static final String SP_VERSION = "SP_VERSION";
    private static final String KEY_VERSION = "LAST_VERSION";

    private PackageUtil() {
    }

    public static boolean isNewVersion(Context context) {
        return !getVersion(context).equals(PreferenceUtils.read(SP_VERSION, KEY_VERSION, "", context));
    }

    public static void updateVersion(Context context) {
        PreferenceUtils.save(SP_VERSION, KEY_VERSION, getVersion(context), context);
    }

    private static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: versionName 3.1, versionCode 31 and lastUpdateTime 1000 give "3.1_31_1000";
            // since the update time is part of it, a reinstall of the same version also counts as
            // new.
            return info.versionName + "_" + info.versionCode + "_" + info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            HCLog.e(TAG, "getVersion failed " + e.toString());
            // An empty result equals the default read when nothing is stored, so a failed lookup
            // on a fresh install reports no new version.
            return "";
        }
    }
}
