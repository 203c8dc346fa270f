/*
 * Maps the integer codes 0 and 1 to an unload and a load constant and back: enumOf turns a code
 * into a constant, and getValue returns the code.
 */
package com.huawei.hwmsdk.enums;

public enum AiModelLoadType {
    HWM_AI_MODEL_LOAD_TYPE_UNLOAD(0, " TODO "),
    HWM_AI_MODEL_LOAD_TYPE_LOAD(1, " TODO "),
    ;

    private int value;
    private String description;

    AiModelLoadType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans every constant in turn, so enumOf(1) gives HWM_AI_MODEL_LOAD_TYPE_LOAD and any other
     * code than 0 or 1 gives null.
     */
    public static AiModelLoadType enumOf(int value) {
        for (AiModelLoadType t : AiModelLoadType.values()) {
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
