/*
 * Collects the inputs for an upload request: the target server address and port, the user id and
 * login state, a file type enum and an archive name. Each setter stores its argument and returns
 * this, so the request can be built in one chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.UploadFileType;

/**
 * 请求上传数据实体类
 */
public class RequestUploadInfo {
    /**
     * 服务器地址
     */
    private String  serverAddr;

    /**
     * 服务器端口号
     */
    private int serverPort;

    /**
     * 登录账号
     */
    private String userId;

    /**
     * 登录态
     */
    private boolean isLogined;

    /**
     * 文件类型
     */
    private UploadFileType fileType;

    /**
     * 压缩包名
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    /**
     * Null and empty names are stored as given.
     */
    public RequestUploadInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UploadFileType getFileType() {
        return fileType;
    }

    public RequestUploadInfo setFileType(UploadFileType fileType) {
        this.fileType = fileType;
        return this;

    }

    /**
     * The flag defaults to false, so an object built without this setter reports a logged-out
     * state.
     */
    public boolean getIsLogined() {
        return isLogined;
    }

    public RequestUploadInfo setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
        return this;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public RequestUploadInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    /**
     * Any int is accepted; no port range check is made.
     */
    public RequestUploadInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public RequestUploadInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
