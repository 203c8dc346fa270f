// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.capture;

import android.content.Context;

import com.huawei.media.video.VideoCaptureDeviceInfo;

/**
 * The device's cameras, as seen by Camera2.
 */
public class VideoCaptureDevInfoCamera2Impl implements VideoCaptureDeviceInfo {
    private final Context context;

    public VideoCaptureDevInfoCamera2Impl(Context context) {
        this.context = context;
    }
}
