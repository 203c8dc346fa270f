/*
 * Corporate account types keyed by contiguous codes 0 to 6; enumOf and getValue convert between
 * code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum LoginCorpType {
    LOGIN_CORP_TYPE_ENTERPRISE(0, "TODO"),
    LOGIN_CORP_TYPE_PUBLIC_REGISTER(1, "TODO"),
    LOGIN_CORP_TYPE_PUBLIC_VISION(2, "TODO"),
    LOGIN_CORP_TYPE_PUBLIC_WHITE_BOARD(3, "TODO"),
    LOGIN_CORP_TYPE_PUBLIC_CONSUMER(4, "TODO"),
    LOGIN_CORP_TYPE_FREE(5, "TODO"),
    LOGIN_CORP_TYPE_PROFESSIONAL(6, "TODO");

    private int value;

    private String description;

    private LoginCorpType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Since each code equals its declaration position here, the scan returns the constant at that
     * ordinal for 0 to 6 and null otherwise; enumOf(5) gives LOGIN_CORP_TYPE_FREE.
     */
    public static LoginCorpType enumOf(int value) {
        for (LoginCorpType e : values()) {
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
