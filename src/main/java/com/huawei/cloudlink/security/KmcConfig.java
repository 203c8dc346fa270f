/*
 * Builds the paths the KMC code uses, under the app's files directory or the logger's log
 * directory, and holds Temp.sKmcPlaintext, a static slot that KmcManager.updateKmc writes in one
 * step and reads several steps later.
 */
package com.huawei.cloudlink.security;

import android.app.Application;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;

public class KmcConfig {
    public static class Temp {
        public static String sKmcPlaintext;
    }

    public static String getKmcPath(Application application) {
        return FileUtil.getFileDirPath(application) + "/kmc";
    }

    public static String getKmcApkPath(Application application) {
        return FileUtil.getFileDirPath(application);
    }

    public static String getKmcLogPath(Application application) {
        return Foundation.getLogger().getLogPath() + "/kmc.log";
    }

}
