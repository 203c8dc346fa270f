/*
 * Prompt languages coded 0 and 1, plus PROMPT_LANGUAGE_TYPE_BUTT at 2; enumOf and getValue convert
 * between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum PromptLanguageType {
    PROMPT_LANGUAGE_ZH_CN(0, "Indicates ZH_CN:简体中文"),
    PROMPT_LANGUAGE_EN_US(1, "Indicates EN_US:美国英文"),
    PROMPT_LANGUAGE_TYPE_BUTT(2, "TODO");

    private int value;

    private String description;

    private PromptLanguageType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes other than 0, 1 or 2 return null.
     */
    public static PromptLanguageType enumOf(int value) {
        for (PromptLanguageType e : values()) {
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
