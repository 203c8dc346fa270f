package com.huawei.hwmbiz.login.api;

/**
 * Kind of device an app-id login reports as its client type.
 */
public enum LoginDeviceType {
    MOBILE(0),
    PAD(1);

    private final int value;

    LoginDeviceType(int value) {
        this.value = value;
    }

    public int getvalue() {
        return value;
    }
}
