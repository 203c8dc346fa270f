/*
 * Collects device and client details for reporting: tenant and device IDs, brand and model, CPU
 * and GPU, resolution, client version, app ID, language, OS name and version, carrier, access type
 * and subtype, and channel ID. All sixteen fields are strings stored unchanged by setters that
 * return this, so the object can be built in one chain. Fields left unset stay null. The accessor
 * pairs follow a different order from the fields, starting with version and ending with gpu.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 公共上报参数
 */
public class UtilsPublicParam {
    /**
     * 企业id
     */
    private String tenantId;
    /**
     * 设备唯一标识
     */
    private String deviceId;
    /**
     * 设备厂商
     */
    private String brand;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * CPU型号
     */
    private String cpu;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 客户端版本
     */
    private String version;
    /**
     * 应用编码
     */
    private String appId;
    /**
     * 系统语言
     */
    private String language;
    /**
     * 操作系统名称
     */
    private String osName;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * 终端运营商类型
     */
    private String carrier;
    /**
     * 网络接入方式
     */
    private String access;
    /**
     * 接入子类型
     */
    private String accessSubtype;
    /**
     * 渠道ID
     */
    private String channelId;

    /**
     * Holds the GPU value as a plain string; like the other fields, it stays null until setGpu is
     * called.
     */
    private String gpu;

    public String getVersion() {
        return version;
    }

    public UtilsPublicParam setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UtilsPublicParam setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public UtilsPublicParam setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public UtilsPublicParam setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getCpu() {
        return cpu;
    }

    public UtilsPublicParam setCpu(String cpu) {
        this.cpu = cpu;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Resolution is one string rather than a width and a height, so its format is left to the
     * caller.
     */
    public UtilsPublicParam setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public UtilsPublicParam setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public UtilsPublicParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public UtilsPublicParam setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public UtilsPublicParam setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public UtilsPublicParam setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getAccess() {
        return access;
    }

    /**
     * access and accessSubtype are separate strings, and nothing checks that the subtype fits the
     * access type.
     */
    public UtilsPublicParam setAccess(String access) {
        this.access = access;
        return this;
    }

    public String getAccessSubtype() {
        return accessSubtype;
    }

    public UtilsPublicParam setAccessSubtype(String accessSubtype) {
        this.accessSubtype = accessSubtype;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * The tenant ID accessors come late in the class although the field is declared first; the
     * order has no effect.
     */
    public UtilsPublicParam setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public UtilsPublicParam setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getGpu() {
        return gpu;
    }

    public UtilsPublicParam setGpu(String gpu) {
        this.gpu = gpu;
        return this;
    }
}
