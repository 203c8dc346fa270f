// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video;

/**
 * Renders video without OpenGL ES.
 */
public interface VideoRenderNoGLES {
}
