package com.huawei.hwmbiz.eventbus;

public class NameUploadState {
    private boolean success;

    public NameUploadState(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
