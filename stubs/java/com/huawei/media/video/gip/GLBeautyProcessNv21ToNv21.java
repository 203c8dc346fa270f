// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.gip;

/**
 * Beauty filter on NV21 frames. This stand-in has no filter: frames are not changed.
 */
public class GLBeautyProcessNv21ToNv21 {
    private GLCameraProcess.Callback outputCallback;

    private int width;

    private int height;

    private boolean beauty;

    public void setOutputCallback(GLCameraProcess.Callback outputCallback) {
        this.outputCallback = outputCallback;
    }

    public void configureOutputSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void enableBeauty(boolean enable) {
        beauty = enable;
    }

    public void start() {
    }

    public void stop() {
    }
}
