package com.huawei.hwmbiz.eventbus;

public class SipState {
    private boolean callEnable;

    public SipState(boolean callEnable) {
        this.callEnable = callEnable;
    }

    public boolean isCallEnable() {
        return callEnable;
    }
}
