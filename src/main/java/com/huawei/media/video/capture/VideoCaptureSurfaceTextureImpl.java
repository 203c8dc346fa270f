/*
 * Feeds camera preview into a GL pipeline. The camera renders into an OES SurfaceTexture owned by
 * GLCameraProcess, and each new frame is processed on that processor's queue. Results go to native
 * code through JNIBridge, tagged with nativeContext. startCapture configures and starts the
 * processor, then queues texture binding, parameter setup and preview start onto the processor's
 * thread. Frames flow from onFrameAvailable to a queued processOESTexture and out through
 * processCallback. destroyCapture stops a running capture, then releases the camera and zeroes
 * nativeContext.
 */
package com.huawei.media.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.media.video.VideoCapture;
import com.huawei.media.video.VideoCaptureDeviceInfo;
import com.huawei.media.video.gip.GLCameraProcess;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class VideoCaptureSurfaceTextureImpl extends VideoCaptureBase implements VideoCapture {

    private static final String TAG = "hme_engine_java[Suf]";
    private int config_PIXEL_FORMAT = ImageFormat.NV21;
    /**
     * Created once in the constructor and reused across start and stop cycles.
     */
    private GLCameraProcess cameraProcess;

    public VideoCaptureSurfaceTextureImpl(int id, long context, Camera camera, VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        LogUtils.i(TAG, "CREATE capture");

        captureSysLock.lock();
        try {
            captureID = id;
            nativeContext = context;
            this.camera = camera;

            // Input is the camera's OES texture and output is set to texture form.
            cameraProcess = new GLCameraProcess(processCallback, GLCameraProcess.InputFormat.INPUT_FORMAT_OES_TEXTURE);
            cameraProcess.setOutputFormat(GLCameraProcess.OutputFormat.TEXTURE);
        } finally {
            captureSysLock.unlock();
        }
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
    public int startCapture(final int width, final int height, final int fps, final int previewImageType) {
        LogUtils.i(TAG, "startCapture: " + width + "x" + height + "@" + fps);
        try {
            captureSysLock.lock();
            // The processor is sized and started before the camera null check, so it runs even
            // when the call returns -1.
            cameraProcess.setOutputSize(width, height);
            cameraProcess.startProcess();
            if (camera == null) {
                LogUtils.e(TAG, String.format(Locale.US, "Camera not initialized %d", captureID));
                return -1;
            }

            // The work below runs later on the processor queue. A return of 0 therefore means the
            // work was queued, not that preview has started.
            cameraProcess.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "setPreviewTexture");
                    // The queued task takes the lock itself, because the caller has already
                    // released it by the time this runs.
                    captureSysLock.lock();
                    try {
                        cameraProcess.getSharedSurfaceTexture().setOnFrameAvailableListener(onFrameAvailableListener);
                        // Skips rebinding when preview is already running or the camera was
                        // released before the task ran.
                        if (camera != null && !isRunning) {
                            try {
                                camera.setPreviewTexture(cameraProcess.getSharedSurfaceTexture());
                            } catch (Exception e) {
                                // A failure to attach the texture is only printed; parameters and
                                // preview start still follow.
                                e.printStackTrace();
                            }

                            // set camera parameter.
                            setupCameraParam(width, height, fps);

                            camera.startPreview();
                            LogUtils.i(TAG, "start preview");
                            // Set on the processor thread, so isRunning may still read false just
                            // after startCapture returns.
                            isRunning = true;
                        }
                    } finally {
                        captureSysLock.unlock();
                    }
                }
            });
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int stopCapture() {
        // The processor is stopped before the texture is detached and preview stops.
        cameraProcess.stopProcess();

        if (camera != null) {
            try {
                camera.setPreviewTexture(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            isRunning = false;
        }

        return 0;
    }

    @Override
    public int destroyCapture() {
        captureSysLock.lock();
        try {
            // Stops first only when running, so destroying an idle capture goes straight to
            // release.
            if (isRunning) {
                stopCapture();
            }
            try {
                if (camera != null) {
                    camera.release();
                    camera = null;
                    // Zeroing the context means any later processCallback output carries 0.
                    nativeContext = 0;
                } else {
                    LogUtils.d(TAG, "camera already free!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int openFlashLight(boolean isOpen) {
        return controlFlashLight(isOpen);
    }

    @Override
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "set rotation: " + rotation);
        captureSysLock.lock();
        try {
            // Rotation is applied inside the GL processor rather than through camera parameters.
            cameraProcess.setRotation(rotation);
        } finally {
            captureSysLock.unlock();
        }

        return 0;
    }

    private int setupCameraParam(int width, int height, int fps) {
        return this.setParam(config_PIXEL_FORMAT, width, height, fps);
    }

    @Override
    public int enableBeauty(boolean enable, Context context) {
        return 0;
    }


    /**
     * Hops each frame notification onto the processor queue, where its GL context is current,
     * which updateTexImage and texture processing need.
     */
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
            cameraProcess.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    // Processing runs before updateTexImage, so each pass draws the image latched
                    // by the previous update.
                    cameraProcess.processOESTexture(cameraProcess.getTextureID4surfaceTexture());
                    if (null != surfaceTexture) {
                        surfaceTexture.updateTexImage();
                    }
                }
            });
        }
    };

    /**
     * Forwards each of the processor's three output forms (byte array, ByteBuffer or texture) to
     * the matching JNIBridge call, with the current nativeContext.
     */
    private GLCameraProcess.Callback processCallback = new GLCameraProcess.Callback() {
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
            JNIBridge.provideCameraTexture(textureId, width, height, transform, orientation, nativeContext);
        }
    };

}
