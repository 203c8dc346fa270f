/*
 * Fluent holder for one external frame: every setter returns this, so a frame can be built in one
 * chained expression. Rotation starts as ROTATION_0 and format as YUV420P. Width and height start
 * at 0 and the data at null until they are set.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * An external video frame that the app pushes into the meeting as camera input.
 */
public class VideoFrameParam {
    private int frameWidth;
    private int frameHeight;
    private DisplayRotation displayRotation = DisplayRotation.ROTATION_0;
    private VideoFrameFormat videoFrameFormat = VideoFrameFormat.YUV420P;
    /**
     * The setter stores the array reference and the getter returns that same reference, so later
     * changes to the array show through getFrameDate. For YUV420P a 640 by 480 frame takes
     * 640*480*3/2 = 460800 bytes; the class does not compare the array length with the dimensions.
     */
    private byte[] frameDate;

    public int getFrameWidth() {
        return frameWidth;
    }

    public VideoFrameParam setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
        return this;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public VideoFrameParam setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
        return this;
    }

    public DisplayRotation getDisplayRotation() {
        return displayRotation;
    }

    public VideoFrameParam setDisplayRotation(DisplayRotation displayRotation) {
        this.displayRotation = displayRotation;
        return this;
    }

    public VideoFrameFormat getVideoFrameFormat() {
        return videoFrameFormat;
    }

    public VideoFrameParam setVideoFrameFormat(VideoFrameFormat videoFrameFormat) {
        this.videoFrameFormat = videoFrameFormat;
        return this;
    }

    public byte[] getFrameDate() {
        return frameDate;
    }

    public VideoFrameParam setFrameDate(byte[] frameDate) {
        this.frameDate = frameDate;
        return this;
    }
}
