/*
 * Decides whether the old native libraries are in use by checking whether the installed APK
 * contains libhwm_conf.so in its armeabi-v7a or arm64-v8a folder.
 */
package com.huawei.cloudlink.tup;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoInitUtils {

    private static final String TAG = "SoInitUtils";

    /**
     * 用于判断的so库名称
     */
    private static final String HWM_CONF_LIB_NAME = "libhwm_conf.so";

    /**
     * 是否使用老的so库
     * 当安装包中含有libhwm_conf.so时，返回true，否则，返回false
     *
     * @param application Application
     * @return 是否使用老的so库
     */
    public static boolean isUseOldSo(Application application) {
        ApplicationInfo appInfo = application.getApplicationInfo();
        // sourceDir is the path of the installed APK, and try-with-resources closes the zip on
        // every path out.
        try (ZipFile zipFile = new ZipFile(appInfo.sourceDir)){
            ZipEntry zipEntryArmeabi = zipFile.getEntry("lib/armeabi-v7a/" + HWM_CONF_LIB_NAME);
            ZipEntry zipEntryArm64 = zipFile.getEntry("lib/arm64-v8a/" + HWM_CONF_LIB_NAME);
            // Either ABI folder is enough, and no other ABI folder is checked.
            return zipEntryArmeabi != null || zipEntryArm64 != null;
        } catch (IOException e) {
            HCLog.e(TAG, e.getMessage());
        }
        // An APK that cannot be read is logged and treated as not using the old library.
        return false;
    }

}
