/*
 * Three image sizes, each with a numeric code from 0 to 2 in declaration order and a lowercase
 * text form.
 */
package com.huawei.hwmbiz.contact;

/**
 * Sizes of a profile image; the description is the server's size parameter.
 */
public enum HeadPortraitSize {
    SMALL(0, "small"),
    MIDDLE(1, "middle"),
    LARGE(2, "large");

    /**
     * Equals ordinal() for every constant here, but it is stored separately.
     */
    private final int code;
    private final String describe;

    HeadPortraitSize(int code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public int getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }
}
