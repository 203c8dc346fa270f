package com.huawei.hwmbiz.eventbus;

public class CaCertPathState {
    private String caCertPath;

    public CaCertPathState(String caCertPath) {
        this.caCertPath = caCertPath;
    }

    public String getCaCertPath() {
        return caCertPath;
    }
}
