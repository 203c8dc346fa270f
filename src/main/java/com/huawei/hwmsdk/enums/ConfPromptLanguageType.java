/*
 * Selects the prompt language, simplified Chinese (0) or US English (1), and converts codes to
 * constants with enumOf.
 */
package com.huawei.hwmsdk.enums;

public enum ConfPromptLanguageType {
    CONF_PROMPT_LANGUAGE_ZH_CN(0, "Indicates ZH_CN:简体中文"),
    CONF_PROMPT_LANGUAGE_EN_US(1, "Indicates EN_US:美国英文"),
    ;

    private int value;
    private String description;

    ConfPromptLanguageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * No default language is chosen: a code other than 0 or 1 gives null, which leaves any
     * fallback to the caller.
     */
    public static ConfPromptLanguageType enumOf(int value) {
        for (ConfPromptLanguageType t : ConfPromptLanguageType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
