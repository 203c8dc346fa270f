/*
 * Defines integer codes for device orientation: 0 for landscape and 1 for portrait.
 */
package com.huawei.hwmconf.sdk.constant;

public class DeviceConstants {
    public static class DeviceRotation {
        public static final int DEVICE_LANDSCAPE = 0;     // 设备横向
        public static final int DEVICE_PORTRAIT = 1;      // 设备纵向
    }
}
