package com.huawei.hwmbiz.eventbus;

public class SignatureUploadState {
    private boolean success;

    public SignatureUploadState(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
