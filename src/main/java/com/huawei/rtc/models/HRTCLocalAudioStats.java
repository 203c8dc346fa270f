/*
 * Holds one snapshot of local audio sending figures. It can only be written: each field has a
 * setter and no getter, and nothing is validated, so whoever fills it sets every value before
 * passing it on.
 */
package com.huawei.rtc.models;

/**
 * Sending statistics of the local audio stream.
 */
public class HRTCLocalAudioStats {
    private int sampleRate;
    private int channels;
    private int sendVEL;
    private int bitRate;
    private int jitter;
    private int packetLoss;
    private int delay;
    /**
     * The byte count is a long while the other figures are ints, so it can hold totals beyond the
     * int range.
     */
    private long bytes;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setSendVEL(int sendVEL) {
        this.sendVEL = sendVEL;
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
