/*
 * Holds the reply to a version query: the offered upgrade (software type, version, package path,
 * and descriptions in two languages), flags for forced upgrade, redirect and trial builds, and
 * server addressing data. Every field is written through a setter that returns this for chaining
 * and read back through its getter. No method derives one field from another, so any agreement
 * between the redirect flag and redirectUrl depends on the code that fills the object. Booleans
 * default to false and strings to null until set.
 */
package com.huawei.hwmsdk.model.result;

public class QueryVersionInfoResult {
    /**
     * 升级客户端类别
     */
    private String softwareType;

    /**
     * 升级客户端版本
     */
    private String upgradingVersion;

    /**
     * 升级包下载路径
     */
    private String versionPath;

    /**
     * 版本升级描述
     */
    private String versionDescription;

    /**
     * 是否强制更新
     */
    private boolean isForceUpgrade;

    /**
     * 用户账号
     */
    private String userAccount;

    /**
     * 是否需要重定向
     */
    private boolean isConsistent;

    /**
     * 重定向服务器地址
     */
    private String redirectUrl;

    /**
     * 服务器域名
     */
    private String serviceDomain;

    /**
     * 服务器域名对应多个IP
     */
    private String serviceIpList;

    /**
     * 版本升级描述(英文)
     */
    private String versionDescriptionEn;

    /**
     * 是否为试用版本
     */
    private boolean isTrialVersion;

    public String getUserAccount() {
        return userAccount;
    }

    public QueryVersionInfoResult setUserAccount(String userAccount) {
        this.userAccount = userAccount;
        return this;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public QueryVersionInfoResult setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
        return this;
    }

    public String getUpgradingVersion() {
        return upgradingVersion;
    }

    public QueryVersionInfoResult setUpgradingVersion(String upgradingVersion) {
        this.upgradingVersion = upgradingVersion;
        return this;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public QueryVersionInfoResult setVersionPath(String versionPath) {
        this.versionPath = versionPath;
        return this;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public QueryVersionInfoResult setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
        return this;
    }

    /**
     * Boolean getters use the getIs prefix, so a bean-style mapper would see the property as
     * isForceUpgrade rather than forceUpgrade; the same holds for the other flags here.
     */
    public boolean getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public QueryVersionInfoResult setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
        return this;
    }

    public boolean getIsConsistent() {
        return isConsistent;
    }

    public QueryVersionInfoResult setIsConsistent(boolean isConsistent) {
        this.isConsistent = isConsistent;
        return this;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public QueryVersionInfoResult setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    public QueryVersionInfoResult setServiceDomain(String serviceDomain) {
        this.serviceDomain = serviceDomain;
        return this;
    }

    /**
     * serviceIpList is a single String, not a collection, and this class fixes no separator for
     * packing several addresses into it, so readers must parse it themselves.
     */
    public String getServiceIpList() {
        return serviceIpList;
    }

    public QueryVersionInfoResult setServiceIpList(String serviceIpList) {
        this.serviceIpList = serviceIpList;
        return this;
    }

    /**
     * This is the English counterpart of versionDescription. The two are set independently, so
     * either may be null while the other is filled.
     */
    public String getVersionDescriptionEn() {
        return versionDescriptionEn;
    }

    public QueryVersionInfoResult setVersionDescriptionEn(String versionDescriptionEn) {
        this.versionDescriptionEn = versionDescriptionEn;
        return this;
    }

    public boolean getIsTrialVersion() {
        return isTrialVersion;
    }

    public QueryVersionInfoResult setIsTrialVersion(boolean isTrialVersion) {
        this.isTrialVersion = isTrialVersion;
        return this;
    }
}
