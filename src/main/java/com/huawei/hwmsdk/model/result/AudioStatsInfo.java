/*
 * Holds one set of audio stream statistics as plain mutable fields with no logic: each setter
 * stores its argument unchanged and returns the same instance, so values can be filled in one
 * chained expression, and each getter returns whatever was last stored.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 音频信息结构体
 */

public class AudioStatsInfo {
    /**
     * 是否是本地数据
     */
    private boolean isLocalData;

    /**
     * 媒体名称
     */
    private String name;

    /**
     * 编码名称
     */
    private String codecName;

    /**
     * 媒体流码率，单位：kbps
     */
    private int bitRate;

    /**
     * 接收媒体流丢包率
     */
    private int packetLoss;

    /**
     * 网络时延
     */
    private int delay;

    /**
     * 网络抖动，单位：ms
     */

    private int jitter;

    /**
     * The getter is named getIsLocalData, not isLocalData. An instance whose flag was never set
     * reports false, just as every unset int field here reports 0.
     */
    public boolean getIsLocalData() {
        return isLocalData;
    }

    public AudioStatsInfo setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        return this;
    }

    public String getName() {
        return name;
    }

    public AudioStatsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getCodecName() {
        return codecName;
    }

    public AudioStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * Stores the value as given, with no unit conversion or range check, so getBitRate returns
     * exactly this number.
     */
    public AudioStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public AudioStatsInfo setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public AudioStatsInfo setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public int getJitter() {
        return jitter;
    }

    public AudioStatsInfo setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }

}
