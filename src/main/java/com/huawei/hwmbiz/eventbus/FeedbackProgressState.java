package com.huawei.hwmbiz.eventbus;

public class FeedbackProgressState {
    private int progress;

    public FeedbackProgressState(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
