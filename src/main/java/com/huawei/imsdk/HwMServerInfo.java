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
     * This field is not set by the three-argument constructor, so it starts as null there; the copy
     * constructor takes it from the source.
     */
    private String sniServerName;

    public HwMServerInfo(String serverAddress, int port, String certFilePath) {
        this.serverAddress = serverAddress;
        this.port = port;
        this.certFilePath = certFilePath;
    }

    /**
     * This copies the address, port, certificate path and SNI server name of the source.
     */
    public HwMServerInfo(HwMServerInfo other) {
        this.serverAddress = other.serverAddress;
        this.port = other.port;
        this.certFilePath = other.certFilePath;
        this.sniServerName = other.sniServerName;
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
