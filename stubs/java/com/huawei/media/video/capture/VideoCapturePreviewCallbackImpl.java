// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.VideoCapture;
import com.huawei.media.video.VideoCaptureDeviceInfo;
import com.huawei.media.video.gip.GLCameraProcess;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Capture through the camera's preview callback: each preview frame goes to the engine.
 */
public class VideoCapturePreviewCallbackImpl extends VideoCaptureBase
        implements VideoCapture, Camera.PreviewCallback, GLCameraProcess.Callback {
    public VideoCapturePreviewCallbackImpl(int id, long context, Camera camera,
            VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        this.captureID = id;
        this.nativeContext = context;
        this.camera = camera;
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
        return 0;
    }

    @Override
    public int startCapture(int width, int height, int fps, int previewImageType) {
        captureSysLock.lock();
        try {
            if (camera == null || setParam(ImageFormat.NV21, width, height, fps) != 0) {
                return -1;
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
            isRunning = true;
            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int stopCapture() {
        captureSysLock.lock();
        try {
            if (camera != null && isRunning) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            }
            isRunning = false;
            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int destroyCapture() {
        stopCapture();
        captureSysLock.lock();
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            nativeContext = 0;
            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int openFlashLight(boolean isOpen) {
        return controlFlashLight(isOpen);
    }

    @Override
    public int setPreviewRotation(int rotation) {
        return 0;
    }

    @Override
    public int enableBeauty(boolean enable, Context context) {
        enablePreProcess = enable;
        return 0;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isRunning && data != null) {
            JNIBridge.provideCameraFrame(data, data.length, 0, nativeContext);
        }
    }

    @Override
    public void onProcessEnd(byte[] data, int format) {
        JNIBridge.provideCameraFrame(data, format, 0, nativeContext);
    }

    @Override
    public void onProcessEnd(Buffer buffer, int format) {
        JNIBridge.provideCameraFrameBuffer((ByteBuffer) buffer, format, 0, nativeContext);
    }

    @Override
    public void onProcessEndWithTexture(long textureId, int width, int height, int transform, int orientation) {
    }
}
