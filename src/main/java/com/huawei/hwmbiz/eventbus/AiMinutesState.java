package com.huawei.hwmbiz.eventbus;

public class AiMinutesState {
    private boolean enable;

    public AiMinutesState(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
