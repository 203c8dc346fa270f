/*
 * A plain holder for one model entry: its name, url, version, minimum client version, expected
 * SHA-256 text and a fail counter, all set by callers.
 */
package com.huawei.hwmbiz.dynamicmodel;

/**
 * A downloadable AI model as the service configuration names it.
 */
public class DynamicModelInfo {
    private String modelName;
    private String url;
    private String modelVersion;
    private String clientMinVersion;
    /**
     * Stored as given; nothing here checks its format or compares it with a file.
     */
    private String modelSHA256;
    /**
     * Starts at 0 and changes only through setFailTimes, so any counting of failures is done by
     * callers.
     */
    private int failTimes;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getClientMinVersion() {
        return clientMinVersion;
    }

    public void setClientMinVersion(String clientMinVersion) {
        this.clientMinVersion = clientMinVersion;
    }

    public String getModelSHA256() {
        return modelSHA256;
    }

    public void setModelSHA256(String modelSHA256) {
        this.modelSHA256 = modelSHA256;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }
}
