/*
 * Names a key log upload: a folder name, a file name and an int module type, set through chaining
 * setters.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 上传关键过程日志实体类
 */
public class UploadKeyLogInfo {
    /**
     * 上传文件夹名
     */
    private String folderName;

    /**
     * 上传文件名
     */
    private String fileName;

    /**
     * 模块类型  值为 0 表示meeting模块
     */
    private int funcType;

    public int getFuncType() {
        return funcType;
    }

    /**
     * Only 0 is given a meaning. Other values are stored unchecked, and an object that was never
     * set reads 0.
     */
    public UploadKeyLogInfo setFuncType(int funcType) {
        this.funcType = funcType;
        return this;
    }

    public String getFolderName() {
        return folderName;
    }

    public UploadKeyLogInfo setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public UploadKeyLogInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
