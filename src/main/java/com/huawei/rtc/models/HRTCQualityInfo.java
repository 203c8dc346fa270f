/*
 * Tags one user's stream, known by user id and frame size, with a network quality level from
 * HRTCEnums. Values go in through setters only.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * Network quality of one stream.
 */
public class HRTCQualityInfo {
    private String userId;
    /**
     * Frame width and height sit beside the user id, telling apart the same user's streams at
     * different sizes.
     */
    private int width;
    private int height;
    private HRTCEnums.HRTCNetworkQualityLevel level;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLevel(HRTCEnums.HRTCNetworkQualityLevel level) {
        this.level = level;
    }
}
