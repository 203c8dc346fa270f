/*
 * Builds the path of a Camera folder directly under the external storage root, asks FileUtil to
 * create it, and returns the path string.
 */
package com.huawei.hwmmediapicker.media;

import android.app.Application;
import android.os.Environment;

import com.huawei.hwmmediapicker.media.util.FileUtil;

import java.io.File;

public class MediaConfig {
    private static final String CAMERA_NAME = "Camera";

    public static String getCameraDir(Application context) {
        String path;
        // Example: a storage root of /storage/emulated/0 gives /storage/emulated/0/Camera.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + CAMERA_NAME;
        FileUtil.createDir(path);
        return path;
    }
}
