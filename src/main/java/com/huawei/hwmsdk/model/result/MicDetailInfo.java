/*
 * Describes one microphone in a chainable bean: a numeric device id, an index, a display name and
 * an in-use flag. Nothing here links deviceId to index or keeps only one instance with isUsing
 * true; that is left to whoever builds the list of devices.
 */
package com.huawei.hwmsdk.model.result;

public class MicDetailInfo {
    private int deviceId;
    private int index;
    private String deviceName;
    private boolean isUsing;

    public int getDeviceId() {
        return deviceId;
    }

    public MicDetailInfo setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public MicDetailInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public MicDetailInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public boolean getIsUsing() {
        return isUsing;
    }

    public MicDetailInfo setIsUsing(boolean isUsing) {
        this.isUsing = isUsing;
        return this;
    }
}
