/*
 * Maps the integer codes 0 and 1 to the FIXED_ID and RANDOM_ID constants, and enumOf turns a code
 * back into its constant.
 */
package com.huawei.hwmsdk.enums;

public enum VmrIdType {

    FIXED_ID(0, "TODO"),
    RANDOM_ID(1, "TODO");

    // Integer value of the enum
    private int value;
    // String description of the enum
    private String description;

    VmrIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Scans values() in order; any code other than 0 or 1, such as 5, yields null, so callers must
     * check the result before use.
     */
    public static VmrIdType enumOf(int value) {
        for (VmrIdType type : VmrIdType.values()) {
            if (type.value == value) {
                return type;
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
