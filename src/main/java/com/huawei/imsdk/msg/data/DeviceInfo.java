/*
 * A plain holder of the device id, the device name and a one-byte type.
 */
package com.huawei.imsdk.msg.data;

/**
 * The device that a kick-out came from.
 */
public class DeviceInfo {
    public String deviceId;
    public String deviceName;
    public byte deviceType;
}
