// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.capture;

import android.content.Context;

import com.huawei.media.video.VideoCapture;

/**
 * Camera2 capture; without the engine no session is opened, so starting reports failure.
 */
public class VideoCaptureCamera2Impl implements VideoCapture {
    private final long nativeContext;

    public VideoCaptureCamera2Impl(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    @Override
    public int initCapture(int previewImageType, Context context) {
        return 0;
    }

    @Override
    public int resetCaptureFormat(int width, int height, int previewImageType) {
        return 0;
    }

    @Override
    public int restartCapture() {
        return -1;
    }

    @Override
    public int startCapture(int width, int height, int fps, int previewImageType) {
        return -1;
    }

    @Override
    public int stopCapture() {
        return 0;
    }

    @Override
    public int destroyCapture() {
        return 0;
    }

    @Override
    public int openFlashLight(boolean isOpen) {
        return -1;
    }

    @Override
    public int setPreviewRotation(int rotation) {
        return 0;
    }

    @Override
    public int enableBeauty(boolean enable, Context context) {
        return 0;
    }
}
