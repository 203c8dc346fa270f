/*
 * Holds bitrate, packet loss, jitter and delay for one link direction. It has both getters and
 * setters, so the same object can be filled and read back.
 */
package com.huawei.rtc.models;

/**
 * Measurements of one direction of a network test.
 */
public class HRTCNetworkTestResultParam {
    /**
     * All four are ints that default to 0, so a direction that was never filled reads as zeros
     * rather than failing.
     */
    private int bitRate;
    private int packetLoss;
    private int jitter;
    private int delay;

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
