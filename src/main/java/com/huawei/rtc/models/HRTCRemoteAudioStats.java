/*
 * Holds receiving figures for one remote audio stream, keyed by the sending user's id. Every field
 * is write-only through its own setter, with no validation, mirroring the local audio stats plus
 * the userId.
 */
package com.huawei.rtc.models;

/**
 * Receiving statistics of one remote audio stream.
 */
public class HRTCRemoteAudioStats {
    /**
     * Names which remote user these figures belong to; without it, entries for several users could
     * not be told apart.
     */
    private String userId;
    private int sampleRate;
    private int channels;
    private int recvVEL;
    private int bitRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * A long, so large byte totals stay in range.
     */
    private long bytes;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setRecvVEL(int recvVEL) {
        this.recvVEL = recvVEL;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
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

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }
}
