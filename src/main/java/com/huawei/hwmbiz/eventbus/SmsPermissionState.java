package com.huawei.hwmbiz.eventbus;

public class SmsPermissionState {
    private boolean enable;

    public SmsPermissionState(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
