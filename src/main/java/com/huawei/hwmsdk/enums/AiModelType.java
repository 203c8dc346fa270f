/*
 * Pairs two audio AI model kinds with the integer codes 0 and 1, converting between code and
 * constant through enumOf and getValue.
 */
package com.huawei.hwmsdk.enums;

public enum AiModelType {
    HWM_AI_MODEL_TYPE_AUDIO_AINR(0, " TODO "),
    HWM_AI_MODEL_TYPE_AUDIO_VAD(1, " TODO "),
    ;

    private int value;
    private String description;

    AiModelType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns null for any code other than 0 or 1, so callers must check the result before using
     * it.
     */
    public static AiModelType enumOf(int value) {
        for (AiModelType t : AiModelType.values()) {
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
