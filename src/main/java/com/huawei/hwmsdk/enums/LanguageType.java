/*
 * Two-constant mapping between language codes 0 and 1 and their constants, with enumOf for code to
 * constant and getValue for the reverse.
 */
package com.huawei.hwmsdk.enums;

public enum LanguageType {
    LANGUAGE_TYPE_ZH_CN(0, "Indicates ZH_CN:简体中文"),
    LANGUAGE_TYPE_EN_US(1, "Indicates EN_US:美国英文");

    private int value;

    private String description;

    private LanguageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static LanguageType enumOf(int value) {
        for (LanguageType e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
