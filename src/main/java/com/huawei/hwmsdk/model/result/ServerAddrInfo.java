/*
 * Holds a server port and domain address pair, set through chaining setters.
 */
package com.huawei.hwmsdk.model.result;

public class ServerAddrInfo {
    /**
     * 服务器端口号
     */
    private int serverPort;

    /**
     * 服务器域名地址
     */
    private String serverUri;

    public int getServerPort() {
        return serverPort;
    }

    /**
     * No range check is made, and an unset port reads 0.
     */
    public ServerAddrInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public String getServerUri() {
        return serverUri;
    }

    /**
     * The address is stored as given, with no parsing.
     */
    public ServerAddrInfo setServerUri(String serverUri) {
        this.serverUri = serverUri;
        return this;
    }
}
