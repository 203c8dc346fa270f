/*
 * Bundles a pairing code, a file path and a device UUID for starting a pairing, with setters that
 * return this. All three are plain strings stored unchanged and none is parsed, so a path or UUID
 * in the wrong form is kept as it is.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 开始配对
 */
public class StartPairParam {
    /**
     * 配对码
     */
    private String pairCode;
    /**
     * 路径
     */
    private String filePath;
    /**
     * 设备标识
     */
    private String deviceUuid;

    public String getPairCode() {
        return pairCode;
    }

    public StartPairParam setPairCode(String pairCode) {
        this.pairCode = pairCode;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public StartPairParam setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public StartPairParam setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }
}
