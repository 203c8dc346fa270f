/*
 * Pixel formats accepted for pushed video frames; YUV420P is the only one, and getIndex returns 0
 * for it.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Pixel format of an external video frame; the index is the engine's format value.
 */
public enum VideoFrameFormat {
    YUV420P(0);

    private final int index;

    VideoFrameFormat(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
