package com.huawei.hwmbiz.eventbus;

public class ServerUportalAddresState {
    private String serverAddress;

    public ServerUportalAddresState(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
