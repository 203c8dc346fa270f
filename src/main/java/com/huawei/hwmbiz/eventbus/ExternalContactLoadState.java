package com.huawei.hwmbiz.eventbus;

public class ExternalContactLoadState {
    private boolean loaded;

    public ExternalContactLoadState(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
