/*
 * Describes the encoding settings of one video stream: its type, frame size, target and minimum
 * frame rates and bitrates, and a flag on resolution adjustment. It is read-only through getters.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * Encoding settings of one video stream.
 */
public class HRTCVideoEncParam {
    private HRTCEnums.HRTCVideoStreamType streamType;
    private int width;
    private int height;
    private int frameRate;
    /**
     * Minimum frame rate and minimum bitrate are kept beside their targets as separate ints;
     * nothing here checks that a minimum is not above its target.
     */
    private int minFrameRate;
    private int bitrate;
    private int minBitrate;
    private boolean disableAdjustRes;

    public HRTCEnums.HRTCVideoStreamType getStreamType() {
        return streamType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public boolean getDisableAdjustRes() {
        return disableAdjustRes;
    }
}
