/*
 * Each kind carries its code as a String, not an int, and getType returns it as is.
 */
package com.huawei.contact.presenter;

/**
 * Kinds of external contact: 0 personal, 1 enterprise.
 */
public enum ExternalContactType {
    EXTERNAL_CONTACT_TYPE_PERSONAL("0"),
    EXTERNAL_CONTACT_TYPE_ENTERPRISE("1");

    private final String type;

    ExternalContactType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
