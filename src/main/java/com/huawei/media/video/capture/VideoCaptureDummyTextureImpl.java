/*
 * Delivers camera preview frames through the preview callback path without a visible surface, by
 * attaching the camera to a SurfaceTexture built on a fixed texture name. startCapture creates the
 * NV21 beauty processor if needed and records the requested capability. While not yet running, it
 * binds the texture and this object as preview callback, applies parameters via setParam and
 * starts preview. stopCapture reverses this and drops the beauty processor, so the next start
 * builds a fresh one. Both run under the inherited captureSysLock.
 */
package com.huawei.media.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.huawei.media.video.LogUtils;
import com.huawei.media.video.VideoCaptureDeviceInfo;
import com.huawei.media.video.gip.GLBeautyProcessNv21ToNv21;

public class VideoCaptureDummyTextureImpl extends VideoCapturePreviewCallbackImpl {

    private static final String TAG = "hme_engine_java[CamTex]";
    /**
     * Pixel format handed to setParam when starting capture.
     */
    private int config_PIXEL_FORMAT = ImageFormat.NV21;
    /**
     * Texture name passed to the SurfaceTexture constructor; this class creates no GL texture of
     * its own.
     */
    private int dummyTextureId = 0x1234ABCD;
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Holds the constructor's camera separately from the inherited camera field; restartCapture
     * uses only this one.
     */
    private Camera cameraInfo = null;

    public VideoCaptureDummyTextureImpl(int id, long context, Camera camera, VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        super(id, context, camera, deviceInfo);
        this.cameraInfo = camera;
    }

    /**
     * No-op; always reports success.
     */
    public int initCapture(int previewImageType, Context context) {
        return 0;
    }

    public int resetCaptureFormat(int width, int height, int previewImageType) {
        return 0;
    }

    /**
     * Cycles preview on the camera given at construction; returns -1 when there was none.
     */
    public int restartCapture() {
        if (cameraInfo != null) {
            cameraInfo.stopPreview();
            cameraInfo.startPreview();
        } else {
            LogUtils.i(TAG, "camera is unavailable!");
            return -1;
        }
        return 0;
    }

    public int startCapture(int width, int height, int fps, int previewImageType) {

        LogUtils.i(TAG, "StartCapture width:" + width + " height:" + height + " fps:" + fps + " previewImageType:" + previewImageType);
        captureSysLock.lock();
        try {
            // Reused across starts until stopCapture nulls it.
            if (beautyProcess == null) {
                beautyProcess = new GLBeautyProcessNv21ToNv21();
            }

            beautyProcess.setOutputCallback(this);
            beautyProcess.configureOutputSize(width, height);
            // Beauty filtering runs only when pre-processing is enabled; otherwise the processor
            // is configured but not started.
            if (enablePreProcess) {
                beautyProcess.enableBeauty(true);
                beautyProcess.start();
            }
            // Capability is recorded before the camera check, so a start that fails on a null
            // camera still updates it.
            currentCapability.width = width;
            currentCapability.height = height;
            currentCapability.maxFPS = fps;
            // Camera not initialized!
            if (camera == null) {
                LogUtils.e(TAG, "Camera not initialized camera:" + captureID);
                return -1;
            }

            // A new texture is built on every call, including calls made while already running.
            mSurfaceTexture = new SurfaceTexture(dummyTextureId);
            if (mSurfaceTexture == null) {
                LogUtils.e(TAG, "SurfaceTexture is null");
            }
            // No frame listener is set: frames arrive through the preview callback, not through
            // the texture.
            mSurfaceTexture.setOnFrameAvailableListener(null);


            // A repeated start while running only refreshes processor size and capability, leaving
            // the camera untouched.
            if (!isRunning) {
                try {
                    camera.setPreviewTexture(mSurfaceTexture);
                    camera.setPreviewCallback(this);
                } catch (Exception e) {
                    LogUtils.e(TAG, "startCapture exception:" + e);
                    return -1;
                }

                // The frame size computed next reads pixelFormat.bitsPerPixel; at 12 bits per
                // pixel, 640x480 gives 640*480*12/8 = 460800 bytes.
                int ret = setParam(config_PIXEL_FORMAT, width, height, fps);
                if (ret != 0) {
                    LogUtils.e(TAG, "setParam err");
                    return -1;
                }

                // get the number of bytes per frame
                expectedFrameSize = (width * height * pixelFormat.bitsPerPixel) / 8;
                try {
                    // start capturePreview
                    camera.startPreview();
                } catch (Exception e) {
                    LogUtils.e(TAG, "startPreview failed:" + e);
                    return -1;
                }
                // Set only after preview starts, so any failed step leaves it false and a later
                // start retries the whole setup.
                isRunning = true;
            }
        } catch (RuntimeException e) {
            // something bad happened, pass exeption to the caller
            throw e;
        } finally {
            // Runs on the early -1 returns too, so the lock is never left held.
            captureSysLock.unlock();
        }
        return 0;
    }

    public int stopCapture() {
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "Enter java StopCapture! isRunning:" + isRunning);
            if (null != beautyProcess) {
                beautyProcess.stop();
                beautyProcess = null;
            }

            if (camera != null) {
                // The callback is cleared before stopping preview so no further frames reach this
                // object.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                isRunning = false;
            }
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }


    public int destroyCapture() {
        return super.destroyCapture();
    }

    public int openFlashLight(boolean isOpen) {
        return controlFlashLight(isOpen);
    }

    /**
     * Errors are only logged; the method returns 0 in every case.
     */
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "SetPreviewRotation start, rotation=" + rotation);
        captureSysLock.lock();
        try {
            camera.getParameters().setRotation(rotation);
        } catch (Exception e) {
            LogUtils.e(TAG, "SetPreviewRotation fail..");
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

}
