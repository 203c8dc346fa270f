/*
 * Holds one phone number as stored and its normalized form, read from DATA1 and DATA4 of a phone
 * data row.
 */
package com.huawei.hwmfoundation.utils.contact;

/**
 * 通讯录联系人的一个电话号码
 */
public class PhoneNumber {
    private final String number;
    private final String normalizedNumber;

    PhoneNumber(String number, String normalizedNumber) {
        this.number = number;
        this.normalizedNumber = normalizedNumber;
    }

    public String getNumber() {
        return number;
    }

    String getNormalizedNumber() {
        return normalizedNumber;
    }
}
