/*
 * Carries the details of an available app upgrade: whether it is forced, the download address,
 * release notes in Chinese and English, the version string and whether it is a trial build. Every
 * string field starts as an empty string and the force flag as 0. An instance that no caller has
 * filled therefore reads as an ordinary, non-trial upgrade with no details.
 */
package com.huawei.hwmbiz.login.model;

public class UpgradeInfoModel {
    static final String TAG = "UpgradeInfoModel";
    /**
     *1-强制升级 0-普通升级
     */
    private int isForceUpdate = 0;

    /**
     *下载地址
     */
    private String downloadUrl = "";

    /**
     *中文版本描述
     */
    private String whatsNewCHN = "";

    /**
     *英文版本描述
     */
    private String whatsNewENG = "";

    /**
     * 版本号
     */
    private String downloadVersion = "";

    /**
     * 新版本是否为体验版
     */
    private boolean isTrialVersion = false;

    /**
     * Returns an int flag rather than a boolean: 1 means a forced upgrade and 0 a normal one.
     * Callers must compare against these values.
     */
    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getWhatsNewCHN() {
        return whatsNewCHN;
    }

    public void setWhatsNewCHN(String whatsNewCHN) {
        this.whatsNewCHN = whatsNewCHN;
    }

    public String getWhatsNewENG() {
        return whatsNewENG;
    }

    public void setWhatsNewENG(String whatsNewENG) {
        this.whatsNewENG = whatsNewENG;
    }

    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isTrialVersion() {
        return isTrialVersion;
    }

    public void setTrialVersion(boolean trialVersion) {
        isTrialVersion = trialVersion;
    }

    /**
     * Lists every field, including the download address, and is meant for logging.
     */
    @Override
    public String toString() {
        return "UpgradeInfoModel{" +
                "isForceUpdate=" + isForceUpdate +
                ", whatsNewCHN='" + whatsNewCHN + '\'' +
                ", whatsNewENG='" + whatsNewENG + '\'' +
                ", downloadVersion='" + downloadVersion + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isTrialVersion=" + isTrialVersion +
                '}';
    }
}
