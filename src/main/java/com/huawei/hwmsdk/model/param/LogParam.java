/*
 * Carries log settings: a level, a file path, a per-file size and a file count, each set through a
 * setter that returns the same object for chaining. No range check is made, so zero or negative
 * sizes and counts are stored as given. Unset fields are null or 0.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.LogLevel;

/**
 * 日志参数
 */
public class LogParam {

    /**
     * 日志等级
     */
    private LogLevel level;
    /**
     * 日志文件路径
     */
    private String path;
    /**
     * 单个log大小
     */
    private int logSize;
    /**
     * 日志文件个数
     */
    private int fileCount;

    public LogLevel getLevel() {
        return level;
    }

    public LogParam setLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    public String getPath() {
        return path;
    }

    public LogParam setPath(String path) {
        this.path = path;
        return this;
    }

    public int getLogSize() {
        return logSize;
    }

    /**
     * The int is kept unchanged; its unit is not defined by this class.
     */
    public LogParam setLogSize(int logSize) {
        this.logSize = logSize;
        return this;
    }

    public int getFileCount() {
        return fileCount;
    }

    public LogParam setFileCount(int fileCount) {
        this.fileCount = fileCount;
        return this;
    }
}
