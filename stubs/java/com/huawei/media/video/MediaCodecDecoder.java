// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video;

import android.view.SurfaceView;

import java.nio.ByteBuffer;

/**
 * A hardware video decoder the native engine feeds.
 */
public interface MediaCodecDecoder {
    int init(int codec, SurfaceView surfaceView, int maxWidth, int maxHeight, int dirType);

    void uninit();

    void setFrameInfo(int len, long timestamp, int isKeyFrame, int width, int height);

    void registerNativeObject(long object);

    int onFrame();

    ByteBuffer getInputBuffer();

    ByteBuffer getOutputBuffer();

    int setDisplayOrientation(int orientation);

    int setDisplayMirror(int rotate, int flip);

    int setDisplayMode(int mode);

    int setRenderScaleRate(float scaleRate, float xAxisScale, float yAxisScale);
}
