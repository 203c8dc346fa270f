/*
 * Checks for the camera picture at a fixed path in the public pictures folder. If the file exists,
 * it passes the absolute path to the callback; otherwise it logs an error and never calls back.
 */
package com.huawei.hwmclink.core.util.device;

import android.os.Environment;

import com.huawei.hwmlogger.HCLog;

import java.io.File;

/**
 * Hands on the picture the camera took for a hybrid page, saved to the pictures folder.
 */
public class PhotoSelector {
    private static final String TAG = PhotoSelector.class.getSimpleName();

    /**
     * handleCamera only tests whether this file exists, so a file left at this path earlier is
     * reported just the same.
     */
    private File picFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "galaxy_camera.jpg");

    public void handleCamera(PicPathCallback callback) {
        if (!picFile.exists()) {
            HCLog.e(TAG, "no picture taken");
            return;
        }
        callback.onPicPath(picFile.getAbsolutePath());
    }

    public interface PicPathCallback {
        void onPicPath(String picPath);
    }
}
