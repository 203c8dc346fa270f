package com.huawei.hwmbiz.eventbus;

public class CallState {
    private boolean inCall;

    public CallState(boolean inCall) {
        this.inCall = inCall;
    }

    public boolean isInCall() {
        return inCall;
    }
}
