/*
 * Holds the latest privacy-statement version together with Chinese and English links to the
 * service protocol and the privacy file. It is filled either from a JSON object or through
 * setters. A failure instance built from a message alone leaves every link and the version null,
 * so callers can tell the two cases apart by checking getErrorMsg.
 */
package com.huawei.hwmbiz.login.model;

import com.huawei.hwmlogger.HCLog;

import org.json.JSONObject;

public class PrivacyModel {
    private static final String TAG = "PrivacyModel";

    private String version; // 隐私声明版本
    private String serviceProtocolUrl;
    private String serviceProtocolUrlEn;
    private String privacyFileUrl;
    private String privacyFileUrlEn;

    private String errorMsg; // 拉取失败的提示语

    public PrivacyModel() {
    }

    public PrivacyModel(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Each field is read with optString, so a missing key gives an empty string instead of null or
     * a JSONException. The parsed version is written to the log.
     */
    public PrivacyModel(JSONObject jsonObject) {
        version = jsonObject.optString("version");
        HCLog.i(TAG, "getLatestVersion" + version);
        serviceProtocolUrl = jsonObject.optString("serviceProtocolUrl");
        serviceProtocolUrlEn = jsonObject.optString("serviceProtocolUrlEn");
        privacyFileUrl = jsonObject.optString("privacyFileUrl");
        privacyFileUrlEn = jsonObject.optString("privacyFileUrlEn");
    }

    /**
     * Maps each supported UI language to its locale tag.
     */
    public enum LanguageType {
        Chinese("zh-CN"),
        English("en-US");

        private String language;

        LanguageType(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }

        LanguageType() {
        }

        /**
         * Returns the locale tag, for example "en-US" for English, so a constant can be
         * concatenated straight into a request or URL.
         */
        @Override
        public String toString() {
            return language;
        }
    }

    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    public void setServiceProtocolUrl(String serviceProtocolUrl) {
        this.serviceProtocolUrl = serviceProtocolUrl;
    }

    public String getServiceProtocolUrlEn() {
        return serviceProtocolUrlEn;
    }

    public void setServiceProtocolUrlEn(String serviceProtocolUrlEn) {
        this.serviceProtocolUrlEn = serviceProtocolUrlEn;
    }

    public String getPrivacyFileUrl() {
        return privacyFileUrl;
    }

    public void setPrivacyFileUrl(String privacyFileUrl) {
        this.privacyFileUrl = privacyFileUrl;
    }

    public String getPrivacyFileUrlEn() {
        return privacyFileUrlEn;
    }

    public void setPrivacyFileUrlEn(String privacyFileUrlEn) {
        this.privacyFileUrlEn = privacyFileUrlEn;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
