// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.codec;

import android.view.SurfaceView;

import com.huawei.media.video.MediaCodecDecoder;

import java.nio.ByteBuffer;

/**
 * Buffer-output decoder; without the engine there is nothing to decode, so init reports failure
 * and the engine falls back to software decoding.
 */
public class MediaCodecDecoderImpl implements MediaCodecDecoder {
    @Override
    public int init(int codec, SurfaceView surfaceView, int maxWidth, int maxHeight, int dirType) {
        return -1;
    }

    @Override
    public void uninit() {
    }

    @Override
    public void setFrameInfo(int len, long timestamp, int isKeyFrame, int width, int height) {
    }

    @Override
    public void registerNativeObject(long object) {
    }

    @Override
    public int onFrame() {
        return -1;
    }

    @Override
    public ByteBuffer getInputBuffer() {
        return null;
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return null;
    }

    @Override
    public int setDisplayOrientation(int orientation) {
        return 0;
    }

    @Override
    public int setDisplayMirror(int rotate, int flip) {
        return 0;
    }

    @Override
    public int setDisplayMode(int mode) {
        return 0;
    }

    @Override
    public int setRenderScaleRate(float scaleRate, float xAxisScale, float yAxisScale) {
        return 0;
    }
}
