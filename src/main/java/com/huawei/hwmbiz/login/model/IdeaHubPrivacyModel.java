/*
 * Mutable holder for a privacy statement version plus two URL strings, one plain and one suffixed
 * En; the constructor fills all three and each setter replaces one field without any checks.
 */
package com.huawei.hwmbiz.login.model;

/**
 * IdeaHub产品隐私声明
 */
public class IdeaHubPrivacyModel {

    private String version;
    private String ideaHubPrivacyUrl;
    private String ideaHubPrivacyUrlEn;

    /**
     * Arguments are stored as given, so null values are accepted here and handed back by the
     * getters.
     */
    public IdeaHubPrivacyModel(String version, String ideaHubPrivacyUrl, String ideaHubPrivacyUrlEn) {
        this.version = version;
        this.ideaHubPrivacyUrl = ideaHubPrivacyUrl;
        this.ideaHubPrivacyUrlEn = ideaHubPrivacyUrlEn;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setIdeaHubPrivacyUrl(String ideaHubPrivacyUrl) {
        this.ideaHubPrivacyUrl = ideaHubPrivacyUrl;
    }

    public String getIdeaHubPrivacyUrl() {
        return ideaHubPrivacyUrl;
    }

    public void setIdeaHubPrivacyUrlEn(String ideaHubPrivacyUrlEn) {
        this.ideaHubPrivacyUrlEn = ideaHubPrivacyUrlEn;
    }

    public String getIdeaHubPrivacyUrlEn() {
        return ideaHubPrivacyUrlEn;
    }
}
