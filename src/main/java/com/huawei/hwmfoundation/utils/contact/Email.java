/*
 * Holds one email address of a contact, read from the data row's DATA1 column.
 */
package com.huawei.hwmfoundation.utils.contact;

/**
 * 通讯录联系人的一个邮箱
 */
public class Email {
    private final String address;

    Email(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
