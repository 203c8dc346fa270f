package com.huawei.hwmbiz.eventbus;

public class RecordPermissionState {
    private boolean hasPermission;

    public RecordPermissionState(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }
}
