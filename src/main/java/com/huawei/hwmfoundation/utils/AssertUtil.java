/*
 * Copies bundled asset files into a target path through FileUtil. The groups are key-store data
 * with its backup and two JSON configuration files, three sound files, and PEM certificates.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

public class AssertUtil {
    private static final String TAG = AssertUtil.class.getSimpleName();

    public static void copyKmcFile(Context context, String path) {
        // Creates or confirms the directory named "kmc" under path before the four files are
        // copied.
        FileUtil.createOrExistsDirByName(context, "kmc", path);
        FileUtil.copyAssetsFile(context, "kmcStore.dat", path);
        FileUtil.copyAssetsFile(context, "kmcStore_bak.dat", path);
        FileUtil.copyAssetsFile(context, "sdkDetectUrl.json", path);
        FileUtil.copyAssetsFile(context, "sdkDomainIp.json", path);
    }

    public static void copyRingFiles(Context context, String path) {
        HCLog.i(TAG, " enter copyRingFiles ");
        FileUtil.copyAssetsFile(context, "dingdong.wav", path);
        FileUtil.copyAssetsFile(context, "mute.wav", path);
        FileUtil.copyAssetsFile(context, "unmute.wav", path);
    }

    public static void copyCertFile(Context context, String path) {
        HCLog.i(TAG, " enter copyCertFile ");
        FileUtil.copyAssetsPemFile(context, path);
    }
}
