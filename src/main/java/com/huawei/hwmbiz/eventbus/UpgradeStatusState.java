package com.huawei.hwmbiz.eventbus;

public class UpgradeStatusState {
    private int status;

    public UpgradeStatusState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
