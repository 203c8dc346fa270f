/*
 * Password kinds coded 0 for temporary and 1 for standard; enumOf maps a code to its constant and
 * getValue returns the code.
 */
package com.huawei.hwmsdk.enums;

public enum PasswordType {
    PASSWORD_TYPE_TEMP(0, "Indicates the temporary password.:临时密码"),
    PASSWORD_TYPE_FORM(1, "Indicates the standard password.:正式密码");

    private int value;

    private String description;

    private PasswordType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Any other code returns null.
     */
    public static PasswordType enumOf(int value) {
        for (PasswordType e : values()) {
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
