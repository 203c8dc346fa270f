package com.huawei.media.video.render;

import android.content.Context;
import android.view.SurfaceView;

public class VideoRenderFactory {
    /**
     * create VideoRender
     * @param context Context
     * @param bLocalRender true to create the GLES render, false for a plain SurfaceView
     * @return SurfaceView
     */
    public static SurfaceView createVideoRender(Context context, boolean bLocalRender) {
        // Only the local render gets the GLES view with its own render thread; the other path is a
        // plain SurfaceView that draws nothing by itself.
        if (bLocalRender) {
            return new VideoRenderGLESImpl(context);
        }

        return new SurfaceView(context);
    }
}
