package com.huawei.hwmbiz.setting;

/**
 * Site the app serves; the description is stored as the app edition.
 */
public enum SiteType {
    SITE_TYPE_HEC_CN("HEC_CN"),
    SITE_TYPE_HEC_INTERNATIONAL("HEC_INTERNATIONAL");

    private final String description;

    SiteType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
