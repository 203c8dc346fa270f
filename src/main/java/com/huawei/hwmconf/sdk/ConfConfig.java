/*
 * Holds process-wide conference settings in static members: an annotation resource path under the
 * app's files directory, a settable data-conference log path that starts empty, and a fixed
 * screen-share frame rate.
 */
package com.huawei.hwmconf.sdk;

import android.content.Context;

import com.huawei.hwmfoundation.utils.ZipUtil;

public class ConfConfig {
    private static final int VIRTUAL_FRAMES_PER_SECOND = 8;

    private static String dataConfLogPath = "";

    public static String getAnnotateResourcePath(Context context) {
        // A null context yields an empty path instead of failing.
        if (context == null) {
            return "";
        }
        return ZipUtil.getCanonicalPath(context.getFilesDir()) + "/AnnoRes";
    }

    public static String getDataConfLogPath() {
        return dataConfLogPath;
    }

    public static void setDataConfLogPath(String path) {
        dataConfLogPath = path;
    }

    public static int getScreenShareFrameRate() {
        return VIRTUAL_FRAMES_PER_SECOND;
    }
}
