package com.huawei.hwmbiz.eventbus;

public class ServerPortState {
    private int serverPort;

    public ServerPortState(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getServerPort() {
        return serverPort;
    }
}
