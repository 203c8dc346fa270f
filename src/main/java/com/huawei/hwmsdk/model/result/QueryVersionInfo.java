/*
 * Carries the inputs for a version query: where the server is, which account and software type are
 * asking, the current version and the last login type. Each setter stores its argument unchecked
 * and returns this, so a request can be built in one chained expression. Int fields that are never
 * set stay 0 and strings stay null.
 */
package com.huawei.hwmsdk.model.result;

public class QueryVersionInfo {
    /**
     * 源站端口号
     */
    private int serverPort;

    /**
     * 源站地址
     */
    private String serverUrl;

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * 应用程序类别
     */
    private String softwareType;

    /**
     * 应用当前版本号
     */
    private String currentVersion;

    /**
     * 上次登录站点类型
     */
    private int lastestLoginedType;

    public int getServerPort() {
        return serverPort;
    }

    /**
     * The port is kept as a plain int with no range check, so an object built without this setter
     * passes 0 to whoever reads it.
     */
    public QueryVersionInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public QueryVersionInfo setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public QueryVersionInfo setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public QueryVersionInfo setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
        return this;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public QueryVersionInfo setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        return this;
    }

    public int getLastestLoginedType() {
        return lastestLoginedType;
    }

    public QueryVersionInfo setLastestLoginedType(int lastestLoginedType) {
        this.lastestLoginedType = lastestLoginedType;
        return this;
    }
}
