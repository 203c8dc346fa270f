/*
 * Holds one user id with an int volume, both write-only through setters.
 */
package com.huawei.rtc.models;

/**
 * Volume of one speaker.
 */
public class HRTCVolumeInfo {
    private String userId;
    private int volume;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
