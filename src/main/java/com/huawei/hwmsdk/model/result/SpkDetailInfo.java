/*
 * Describes one speaker device: an id, an index, a name and an in-use flag, each stored through a
 * setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 扬声器设备详细信息实体类
 */
public class SpkDetailInfo {
    /**
     * 设备ID
     */
    private int deviceId;

    /**
     * 设备索引号
     */
    private int index;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备是否正在使用中
     */
    private boolean isUsing;

    public int getDeviceId() {
        return deviceId;
    }

    public SpkDetailInfo setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index and deviceId are separate ints. Nothing here derives one from the other, and both read
     * 0 when unset.
     */
    public SpkDetailInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public SpkDetailInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public boolean getIsUsing() {
        return isUsing;
    }

    /**
     * The flag reads false when never set.
     */
    public SpkDetailInfo setIsUsing(boolean isUsing) {
        this.isUsing = isUsing;
        return this;
    }
}
