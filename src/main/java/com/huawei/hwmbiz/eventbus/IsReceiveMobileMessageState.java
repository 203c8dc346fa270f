package com.huawei.hwmbiz.eventbus;

public class IsReceiveMobileMessageState {
    private boolean receive;

    public IsReceiveMobileMessageState(boolean receive) {
        this.receive = receive;
    }

    public boolean isReceive() {
        return receive;
    }
}
