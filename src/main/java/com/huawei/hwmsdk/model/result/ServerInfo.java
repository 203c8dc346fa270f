/*
 * Holds a server address and port, each stored unchecked through a setter that returns this for
 * chaining.
 */
package com.huawei.hwmsdk.model.result;

/**
 * MASServer信息
 */
public class ServerInfo {

    /**
     * serverAddr 服务器地址
     */
    private String serverAddr;

    /**
     * serverPort 服务器端口
     */
    private int serverPort;

    public String getServerAddr() {
        return serverAddr;
    }

    /**
     * A null address is accepted.
     */
    public ServerInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    /**
     * Any int is stored, and an unset port reads 0.
     */
    public ServerInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }
}
