package com.huawei.hwmbiz.eventbus;

public class UpgradeProgressState {
    private int progress;

    public UpgradeProgressState(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
