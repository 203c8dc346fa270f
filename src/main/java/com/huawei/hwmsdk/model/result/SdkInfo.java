/*
 * Holds one version string, which is null until set; the setter returns this.
 */
package com.huawei.hwmsdk.model.result;

public class SdkInfo {
    /**
     * 版本号
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public SdkInfo setVersion(String version) {
        this.version = version;
        return this;
    }
}
