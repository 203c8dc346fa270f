// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a texture into the current surface. This stand-in sets the viewport only: the shaders
 * belong to the engine.
 */
public class GLDrawerImpl {
    public static final float[] DEFAULT_VERTEX_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static final float[] VERTEX_MATRIX_ROTATE_90 = {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static final float[] VERTEX_MATRIX_ROTATE_180 = {-1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static final float[] VERTEX_MATRIX_ROTATE_270 = {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static final float[] VERTEX_MATRIX_MIRROR_X = {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final String fragmentShader;

    private FloatBuffer drawRect;

    public GLDrawerImpl(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void setDrawRect(FloatBuffer drawRect) {
        this.drawRect = drawRect;
    }

    public void draw(int texture, float[] matrix, int frameWidth, int frameHeight, int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public void drawOES(int texture, float[] matrix, int frameWidth, int frameHeight, int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public void drawI420(int[] textures, float[] matrix, int frameWidth, int frameHeight, int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public void release() {
        drawRect = null;
    }
}
