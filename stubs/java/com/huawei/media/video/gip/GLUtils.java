// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.gip;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * Texture helpers.
 */
public class GLUtils {
    /**
     * Uploads the pixels into the texture (made when the id is 0) and returns its id.
     */
    public static int loadTexture(Buffer data, int width, int height, int format, int textureId) {
        int[] id = {textureId};
        if (textureId == 0) {
            GLES20.glGenTextures(1, id, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        return id[0];
    }

    public static int createOESTexture() {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
        return id[0];
    }
}
