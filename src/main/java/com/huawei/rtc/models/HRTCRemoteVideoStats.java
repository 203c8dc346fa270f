/*
 * Holds receiving figures for one remote video stream, keyed by user id: frame size, rates,
 * jitter, loss, delay, a buffered figure and bytes. Everything is set through setters only, with
 * no checks.
 */
package com.huawei.rtc.models;

/**
 * Receiving statistics of one remote video stream.
 */
public class HRTCRemoteVideoStats {
    private String userId;
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * Found only on the remote video side; the local video stats have no such field.
     */
    private int buffered;
    /**
     * A long, unlike the int figures, so large byte totals do not overflow.
     */
    private long bytes;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setBuffered(int buffered) {
        this.buffered = buffered;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
}
