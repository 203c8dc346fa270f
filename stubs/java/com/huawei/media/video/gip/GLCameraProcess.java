// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.gip;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.Buffer;

/**
 * Takes camera frames from a SurfaceTexture on its own thread and hands the processed frames to
 * the callback. This stand-in passes the texture on as it is.
 */
public class GLCameraProcess {
    /**
     * Where processed frames go.
     */
    public interface Callback {
        void onProcessEnd(byte[] data, int format);

        void onProcessEnd(Buffer buffer, int format);

        void onProcessEndWithTexture(long textureId, int width, int height, int transform, int orientation);
    }

    /**
     * What the camera delivers.
     */
    public enum InputFormat {
        INPUT_FORMAT_OES_TEXTURE
    }

    /**
     * What the callback gets.
     */
    public enum OutputFormat {
        TEXTURE
    }

    private final Callback callback;

    private HandlerThread thread;

    private Handler handler;

    private SurfaceTexture surfaceTexture;

    private int textureId;

    private int width;

    private int height;

    private int rotation;

    public GLCameraProcess(Callback callback, InputFormat inputFormat) {
        this.callback = callback;
    }

    public void setOutputFormat(OutputFormat outputFormat) {
    }

    public void setOutputSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public synchronized void startProcess() {
        thread = new HandlerThread("GLCameraProcess");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(() -> {
            textureId = GLUtils.createOESTexture();
            surfaceTexture = new SurfaceTexture(textureId);
        });
    }

    public synchronized void stopProcess() {
        if (thread != null) {
            handler.post(() -> {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
            });
            thread.quitSafely();
            thread = null;
        }
    }

    public synchronized void runOnQueue(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public SurfaceTexture getSharedSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureID4surfaceTexture() {
        return textureId;
    }

    public void processOESTexture(int oesTextureId) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
        callback.onProcessEndWithTexture(oesTextureId, width, height, 0, rotation);
    }
}
