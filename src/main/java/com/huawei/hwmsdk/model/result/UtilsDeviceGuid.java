/*
 * Carries a single deviceGuid string; the setter returns this object so calls chain, and the value
 * is not checked.
 */
package com.huawei.hwmsdk.model.result;

public class UtilsDeviceGuid {
    /* BodyField for key[get DeviceGuid]  (String)*/
    private String deviceGuid;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public UtilsDeviceGuid setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
        return this;
    }

}
