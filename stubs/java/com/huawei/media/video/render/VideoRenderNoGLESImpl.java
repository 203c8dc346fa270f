// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.render;

import android.view.SurfaceView;

import com.huawei.media.video.VideoRenderNoGLES;

/**
 * Renders into the given surface without OpenGL ES.
 */
public class VideoRenderNoGLESImpl implements VideoRenderNoGLES {
    private final SurfaceView surfaceView;

    public VideoRenderNoGLESImpl(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
