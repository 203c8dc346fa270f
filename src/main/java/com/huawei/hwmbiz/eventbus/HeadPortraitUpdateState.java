package com.huawei.hwmbiz.eventbus;

public class HeadPortraitUpdateState {
    private String uuid;
    private String path;

    public HeadPortraitUpdateState(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }
}
