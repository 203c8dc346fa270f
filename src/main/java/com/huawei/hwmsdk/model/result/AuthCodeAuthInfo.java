/*
 * Pairs an auth code with a device ID; each setter stores its argument unchanged and returns this
 * for chaining, and unset fields read as null.
 */
package com.huawei.hwmsdk.model.result;

public class AuthCodeAuthInfo {
    private String authCode;

    private String deviceId;

    public String getAuthCode() {
        return authCode;
    }

    public AuthCodeAuthInfo setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AuthCodeAuthInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
