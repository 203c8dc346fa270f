// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video;

import android.content.Context;

/**
 * A camera capture the native engine drives.
 */
public interface VideoCapture {
    int initCapture(int previewImageType, Context context);

    int resetCaptureFormat(int width, int height, int previewImageType);

    int restartCapture();

    int startCapture(int width, int height, int fps, int previewImageType);

    int stopCapture();

    int destroyCapture();

    int openFlashLight(boolean isOpen);

    int setPreviewRotation(int rotation);

    int enableBeauty(boolean enable, Context context);
}
