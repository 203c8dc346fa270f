// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.gles;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers.
 */
public class GlUtil {
    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * The context the engine knows by the id; an id from another process cannot be shared, so no
     * context is shared.
     */
    public static EGLContext createEGLContextFromId(long contextId) {
        return EGL14.EGL_NO_CONTEXT;
    }
}
