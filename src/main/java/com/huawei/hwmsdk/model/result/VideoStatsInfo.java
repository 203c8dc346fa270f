/*
 * Holds one set of video statistics, tagged with isLocalData and a userId. It also carries name
 * and codec strings, resolution both as a string and as width and height ints, and rate, loss,
 * delay and jitter figures. Each setter stores its argument unchanged and returns this for
 * chaining. No field is computed from another.
 */
package com.huawei.hwmsdk.model.result;

public class VideoStatsInfo {
    /* BodyField for key[isLocalData]  (boolean)*/
    private boolean isLocalData;

    /* BodyField for key[name] (String)*/
    private String name;

    /* BodyField for key[codecName] (String)*/
    private String codecName;

    /* BodyField for key[resolution] (String)*/
    private String resolution;

    /* BodyField for key[width] (int)*/
    private int width;

    /* BodyField for key[height] (int)*/
    private int height;

    /* BodyField for key[bitRate] (int)*/
    private int bitRate;

    /* BodyField for key[frameRate] (int)*/
    private int frameRate;

    /* BodyField for key[packetLoss] (int)*/
    private int packetLoss;

    /* BodyField for key[delay] (int)*/
    private int delay;

    /* BodyField for key[jitter] (int)*/
    private int jitter;

    /* BodyField for key[userId] (int)*/
    private int userId;

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public VideoStatsInfo setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoStatsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getCodecName() {
        return codecName;
    }

    public VideoStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    /**
     * resolution is stored apart from width and height, and setting one does not update the
     * others. The string can therefore disagree with the ints, for example when only setResolution
     * was called and width and height still read 0.
     */
    public String getResolution() {
        return resolution;
    }

    public VideoStatsInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VideoStatsInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoStatsInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * bitRate, frameRate, packetLoss, delay and jitter are ints with no unit or range enforced
     * here. They read 0 before being set, which looks the same as a measured zero.
     */
    public int getBitRate() {
        return bitRate;
    }

    public VideoStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoStatsInfo setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public VideoStatsInfo setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public VideoStatsInfo setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public int getJitter() {
        return jitter;
    }

    public VideoStatsInfo setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }

    /**
     * userId defaults to 0 and is kept whether isLocalData is true or false; nothing ties the two
     * together.
     */
    public int getUserId() {
        return userId;
    }

    public VideoStatsInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

}
