/*
 * checkActivity tells whether this app runs in the foreground. It compares the app's package name
 * with the process name of the first running process whose importance is 100, the platform's
 * foreground importance value, and whose processState field equals 2. processState is read by
 * reflection, because RunningAppProcessInfo does not expose it publicly. isReflectScreen asks the
 * KeyguardManager whether the lock screen is restricting input. Both methods return false for a
 * null context.
 */
package com.huawei.hwmfoundation.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;
import java.util.List;

public class AntiHijackingUtil {
    static final String TAG = AntiHijackingUtil.class.getSimpleName();

    /**
     * 检测当前前台进程是否为本应用
     *
     * @param context context
     * @return 前台进程为本应用时返回true
     */
    public static boolean checkActivity(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        String topActivityClassName = getCurrentPkgName(context);
        if (topActivityClassName != null) {
            // Only the app's main process carries the bare package name, so a match from a ":name"
            // secondary process does not count.
            return (topActivityClassName.equals(packageName));
        } else {
            return false;
        }
    }

    private static String getCurrentPkgName(Context context) {
        Field field = null;
        String mCurrentPkgName = null;

        try {
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (NoSuchFieldException exception) {
            HCLog.e(TAG, "getDeclaredField error " + exception);
        }

        if (field == null) {
            HCLog.e(TAG, "field is wrong ");
            // Returns an empty string, not null, when the field cannot be found.
            return "";
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentInfo = null;

        // Scans in list order and stops at the first process that passes both checks.
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            ActivityManager.RunningAppProcessInfo processInfo = runningAppProcesses.get(i);
            if (processInfo.importance != 100) {
                continue;
            }

            Integer state = null;
            try {
                state = field.getInt(processInfo);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                HCLog.e(TAG, "[getCurrentPkgName]: " + e.toString());
            }

            // A failed reflective read leaves state null, and that process is skipped.
            if (state != null && state == 2) {
                currentInfo = processInfo;
                break;
            }
        }
        if (currentInfo != null) {
            mCurrentPkgName = currentInfo.processName;
        } else {
            HCLog.e(TAG, "currentInfo is null");
        }

        return mCurrentPkgName;
    }

    public static boolean isReflectScreen(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();

    }
}
