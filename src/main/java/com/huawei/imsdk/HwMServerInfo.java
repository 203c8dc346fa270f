package com.huawei.imsdk;

/**
 * 服务器地址
 * 
 */
public class HwMServerInfo {
    
    /**
     * 服务器地址：支持域名与IP
     */
    private String serverAddress;
    
    /**
     * 服务器端口
     */
    private int port;
    
    /**
     * 证书文件完整路径
     */
    private String certFilePath;

    /**
     * This field is not copied by the copy constructor and is not set by the other constructor, so
     * it starts as null in both cases.
     */
    private String sniServerName;

    public HwMServerInfo(String serverAddress, int port, String certFilePath) {
        this.serverAddress = serverAddress;
        this.port = port;
        this.certFilePath = certFilePath;
    }

    /**
     * This copies the address, port and certificate path only; the SNI server name of the source
     * is dropped.
     */
    public HwMServerInfo(HwMServerInfo other) {
        this.serverAddress = other.serverAddress;
        this.port = other.port;
        this.certFilePath = other.certFilePath;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getCertFilePath() {
        return certFilePath;
    }

    public void setCertFilePath(String certFilePath) {
        this.certFilePath = certFilePath;
    }

    public String getSniServerName() {
        return sniServerName;
    }

    public void setSniServerName(String sniServerName) {
        this.sniServerName = sniServerName;
    }
}
