/*
 * Adds seven client-description fields on top of AppInfoParam: platform type, terminal type, app
 * version, app id, OS name, device model and device performance level. Each setter stores its
 * value unchanged and returns this typed as AppInfoParamPrivate so chains stay on this subclass.
 * AndroidAppInfoParamPrivate repeats these fields and adds more, but it does not extend this
 * class.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.model.param.AppInfoParam;

public class AppInfoParamPrivate extends AppInfoParam {
    /**
     * Null until set; no default platform is chosen here.
     */
    private PlatformType platformType;
    private String terminalType;
    private String appVersion;
    private String appId;
    private String osName;
    private String deviceModel;
    /**
     * Null until setDeviceLevel runs.
     */
    private DevicePerformanceLevel deviceLevel;

    public PlatformType getPlatformType() {
        return platformType;
    }

    public AppInfoParamPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public AppInfoParamPrivate setTerminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AppInfoParamPrivate setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AppInfoParamPrivate setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public AppInfoParamPrivate setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public AppInfoParamPrivate setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public DevicePerformanceLevel getDeviceLevel() {
        return deviceLevel;
    }

    /**
     * Returns this class's type rather than AppInfoParam, so the chain can continue with any
     * setter declared here.
     */
    public AppInfoParamPrivate setDeviceLevel(DevicePerformanceLevel deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }
}
