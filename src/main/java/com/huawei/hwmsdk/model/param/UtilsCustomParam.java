/*
 * Holds reporting settings: an on/off switch, a count threshold and a time interval, set through
 * chained setters. The switch defaults to false and both ints to 0, and no range check stops zero
 * or negative values.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 自定义上报参数
 */
public class UtilsCustomParam {

    /**
     * 上报开关
     */
    private boolean uploadSwitch;
    /**
     * 达到数量上报
     */
    private int uploadCount;
    /**
     * 达到时间间隔上报
     */
    private int timeInterval;

    public boolean getUploadSwitch() {
        return uploadSwitch;
    }

    public UtilsCustomParam setUploadSwitch(boolean uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
        return this;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public UtilsCustomParam setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
        return this;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * The unit of the interval is not defined in this class.
     */
    public UtilsCustomParam setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }
}
