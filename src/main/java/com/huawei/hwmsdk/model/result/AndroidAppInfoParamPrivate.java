/*
 * Adds client-description fields on top of AppInfoParam: platform type, terminal type, app version
 * and id, OS name, device model, device performance level, two path strings and an
 * external-capture flag. Each setter stores its argument unchanged and returns this typed as
 * AndroidAppInfoParamPrivate, so a chain of these setters stays on this subclass. The first seven
 * fields match those of AppInfoParamPrivate, but the two are separate subclasses of AppInfoParam,
 * so an instance of one is never an instance of the other.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.model.param.AppInfoParam;

public class AndroidAppInfoParamPrivate extends AppInfoParam {
    private PlatformType platformType;
    private String terminalType;
    private String appVersion;
    private String appId;
    private String osName;
    private String deviceModel;
    /**
     * Null until setDeviceLevel runs; this class supplies no default level.
     */
    private DevicePerformanceLevel deviceLevel;
    private String srmoudlePath;
    private String bsmoudlePath;
    /**
     * False on a new instance until setEnableExternalCapture(true) is called.
     */
    private boolean enableExternalCapture;

    public PlatformType getPlatformType() {
        return platformType;
    }

    public AndroidAppInfoParamPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public AndroidAppInfoParamPrivate setTerminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AndroidAppInfoParamPrivate setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AndroidAppInfoParamPrivate setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public AndroidAppInfoParamPrivate setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public AndroidAppInfoParamPrivate setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public DevicePerformanceLevel getDeviceLevel() {
        return deviceLevel;
    }

    public AndroidAppInfoParamPrivate setDeviceLevel(DevicePerformanceLevel deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }

    public String getSrmoudlePath() {
        return srmoudlePath;
    }

    /**
     * The path is stored as given, with no check that it is non-null, non-empty or points to
     * anything.
     */
    public AndroidAppInfoParamPrivate setSrmoudlePath(String srmoudlePath) {
        this.srmoudlePath = srmoudlePath;
        return this;
    }

    public String getBsmoudlePath() {
        return bsmoudlePath;
    }

    /**
     * Stored unchanged like srmoudlePath; the two paths are independent and either may be left
     * null.
     */
    public AndroidAppInfoParamPrivate setBsmoudlePath(String bsmoudlePath) {
        this.bsmoudlePath = bsmoudlePath;
        return this;
    }

    public boolean getEnableExternalCapture() {
        return enableExternalCapture;
    }

    public AndroidAppInfoParamPrivate setEnableExternalCapture(boolean enableExternalCapture) {
        this.enableExternalCapture = enableExternalCapture;
        return this;
    }

}
