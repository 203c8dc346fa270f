/*
 * Describes one frame to push: a pixel format from HRTCEnums, the raw bytes and the dimensions. It
 * has getters only.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * An external video frame to send.
 */
public class HRTCVideoFrame {
    private HRTCEnums.HRTCVideoFrameFormat format;
    private byte[] videoData;
    private int width;
    private int height;

    public HRTCEnums.HRTCVideoFrameFormat getFormat() {
        return format;
    }

    /**
     * Returns the array itself, so changes the caller makes to it show in this frame.
     */
    public byte[] getVideoData() {
        return videoData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
