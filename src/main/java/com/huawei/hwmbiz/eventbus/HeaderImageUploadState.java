package com.huawei.hwmbiz.eventbus;

public class HeaderImageUploadState {
    private boolean success;

    public HeaderImageUploadState(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
