package com.huawei.hwmbiz.setting.cache.model;

/**
 * One key/value item of the private settings.
 */
public class PrivateConfigDataModel {
    private String key;
    private String value;

    public PrivateConfigDataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
