package com.huawei.hwmbiz.eventbus;

public class UuidState {
    private String uuid;

    public UuidState(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
