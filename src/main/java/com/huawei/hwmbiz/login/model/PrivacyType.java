package com.huawei.hwmbiz.login.model;

/**
 * Kinds of privacy statement a user signs; the value is the server's privacyType.
 */
public enum PrivacyType {
    MOBILE_PRIVACY_STATEMENT(0),
    TV_PRIVACY_STATEMENT(1);

    private final int value;

    PrivacyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
