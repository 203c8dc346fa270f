/*
 * Describes a proxy as a user name, password, URI and port, each set through a setter that returns
 * this. The URI and port are separate fields, so a caller must combine them. An unset port reads
 * as 0 and unset Strings read as null.
 */
package com.huawei.hwmsdk.model.result;

public class ProxyInfo {
    private String userName;
    /**
     * Stored and returned as the String passed in; nothing here masks or clears it.
     */
    private String password;
    private String proxyUri;
    private int proxyPort;

    public String getUserName() {
        return userName;
    }

    public ProxyInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ProxyInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getProxyUri() {
        return proxyUri;
    }

    public ProxyInfo setProxyUri(String proxyUri) {
        this.proxyUri = proxyUri;
        return this;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public ProxyInfo setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
        return this;
    }
}
