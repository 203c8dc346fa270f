/*
 * Reports the state of a received data-conference stream: whether a share stream is received,
 * picture size, frame rate and byte rate, codec version and type, and network figures for packet
 * loss, round-trip time and jitter. All values are stored as given through chainable setters, with
 * no units or ranges enforced here.
 */
package com.huawei.hwmsdk.model.result;

public class DataConfStreamInfo {
    private boolean isRecvShare;
    /**
     * width and height are separate ints, so a 1280 by 720 picture is set as
     * setWidth(1280).setHeight(720).
     */
    private int width;
    private int height;
    private int frameRate;
    private int byteRate;
    /**
     * Stored as an int rather than an enum, so any value is accepted.
     */
    private int codecVersion;
    /**
     * A boolean, so it can tell apart only two kinds of coding.
     */
    private boolean codecType;
    /**
     * pktLoss, rtt and jitter are ints whose scale is not fixed here, so code that reads them has
     * to know the units used by whatever sets them.
     */
    private int pktLoss;
    private int rtt;
    private int jitter;

    /**
     * 接收辅流的标志
     */
    public boolean getIsRecvShare() {
        return isRecvShare;
    }

    public DataConfStreamInfo setIsRecvShare(boolean recvShare) {
        isRecvShare = recvShare;
        return this;
    }

    /**
     * 图像宽度
     */
    public int getWidth() {
        return width;
    }

    public DataConfStreamInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 图像高度
     */
    public int getHeight() {
        return height;
    }

    public DataConfStreamInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * 帧率
     */
    public int getFrameRate() {
        return frameRate;
    }

    public DataConfStreamInfo setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    /**
     * 码率
     */
    public int getByteRate() {
        return byteRate;
    }

    public DataConfStreamInfo setByteRate(int byteRate) {
        this.byteRate = byteRate;
        return this;
    }

    /**
     * 编码格式，如264
     */
    public int getCodecVersion() {
        return codecVersion;
    }

    public DataConfStreamInfo setCodecVersion(int codecVersion) {
        this.codecVersion = codecVersion;
        return this;
    }

    /**
     * 编码类型，如软编、硬编：true：硬编，false：软编
     */
    public boolean getCodecType() {
        return codecType;
    }

    public DataConfStreamInfo setCodecType(boolean codecType) {
        this.codecType = codecType;
        return this;
    }

    /**
     * 丢包率
     */
    public int getPktLoss() {
        return pktLoss;
    }

    public DataConfStreamInfo setPktLoss(int pktLoss) {
        this.pktLoss = pktLoss;
        return this;
    }

    /**
     * 延时时间
     */
    public int getRtt() {
        return rtt;
    }

    public DataConfStreamInfo setRtt(int rtt) {
        this.rtt = rtt;
        return this;
    }

    /**
     * 抖动
     */
    public int getJitter() {
        return jitter;
    }

    public DataConfStreamInfo setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }
}
