/*
 * Counts packets received on one user's stream. isAux separates two streams of the same user.
 */
package com.huawei.rtc.models;

/**
 * Packets received on one stream.
 */
public class HRTCStreamPacketInfo {
    private String userId;
    private boolean isAux;
    private long recvPacketCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsAux(boolean isAux) {
        this.isAux = isAux;
    }

    public void setRecvPacketCount(long recvPacketCount) {
        this.recvPacketCount = recvPacketCount;
    }
}
