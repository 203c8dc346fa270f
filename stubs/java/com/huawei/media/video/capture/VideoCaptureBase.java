// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.capture;

import android.graphics.PixelFormat;
import android.hardware.Camera;

import com.huawei.media.video.gip.GLBeautyProcessNv21ToNv21;

import java.util.concurrent.locks.ReentrantLock;

/**
 * State shared by the camera captures.
 */
public class VideoCaptureBase {
    /**
     * Size and rate the capture runs at.
     */
    public static class CaptureCapability {
        public int width;

        public int height;

        public int maxFPS;
    }

    protected Camera camera;

    protected final ReentrantLock captureSysLock = new ReentrantLock();

    protected boolean isRunning;

    protected long nativeContext;

    protected int captureID;

    protected final CaptureCapability currentCapability = new CaptureCapability();

    protected final PixelFormat pixelFormat = new PixelFormat();

    protected int expectedFrameSize;

    protected boolean enablePreProcess;

    protected GLBeautyProcessNv21ToNv21 beautyProcess;

    /**
     * Sets the camera's preview format, size and rate; -1 without a camera.
     */
    protected int setParam(int format, int width, int height, int fps) {
        if (camera == null) {
            return -1;
        }
        PixelFormat.getPixelFormatInfo(format, pixelFormat);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(format);
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFrameRate(fps);
        camera.setParameters(parameters);
        return 0;
    }

    /**
     * Switches the torch; -1 without a camera.
     */
    protected int controlFlashLight(boolean isOpen) {
        if (camera == null) {
            return -1;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return 0;
    }
}
