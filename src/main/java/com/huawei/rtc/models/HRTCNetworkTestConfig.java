/*
 * Describes a network test request: who runs it (user, room, ctime, signature), which directions
 * to probe, and the bitrate expected on each. The class has only getters, so its fields keep Java
 * defaults (null, 0, false) unless they are filled by other means.
 */
package com.huawei.rtc.models;

/**
 * What a network test measures and as whom.
 */
public class HRTCNetworkTestConfig {
    private String userId;
    private String roomId;
    /**
     * ctime sits beside the signature, the same pairing HRTCUserInfo uses for joining.
     */
    private long ctime;
    private String signature;
    private boolean enableUplinkTest;
    private boolean enableDownlinkTest;
    private int expectedUplinkBitrate;
    private int expectedDownlinkBitrate;

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getCtime() {
        return ctime;
    }

    public String getSignature() {
        return signature;
    }

    public boolean getEnableUplinkTest() {
        return enableUplinkTest;
    }

    public boolean getEnableDownlinkTest() {
        return enableDownlinkTest;
    }

    public int getExpectedUplinkBitrate() {
        return expectedUplinkBitrate;
    }

    public int getExpectedDownlinkBitrate() {
        return expectedDownlinkBitrate;
    }
}
