/*
 * Models one address-book entry assembled by Query.loadContacts, which fills the package-private
 * fields row by row, and exposes each field's values as strings so Query can match conditions
 * against any of them.
 */
package com.huawei.hwmfoundation.utils.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通讯录中的一个联系人
 */
public class Contact {
    /**
     * 可查询的联系人字段
     */
    public enum Field {
        ContactId,
        DisplayName,
        FamilyName,
        GivenName,
        PhoneNumber,
        PhoneNormalizedNumber,
        Email
    }

    /**
     * Comes from the contacts data table's CONTACT_ID column and keys the grouping of rows.
     */
    final long id;
    String displayName;
    String familyName;
    String givenName;
    /**
     * Filled in cursor order; the getters return these live lists, not copies.
     */
    final List<PhoneNumber> phoneNumbers = new ArrayList<>();
    final List<Email> emails = new ArrayList<>();

    Contact(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<Email> getEmails() {
        return emails;
    }

    /**
     * 字段的所有取值，用于条件匹配
     */
    List<String> getValues(Field field) {
        // Single-valued fields yield a one-element list that may hold null; list fields yield one
        // entry per number or address, empty when there are none.
        List<String> values = new ArrayList<>();
        switch (field) {
            case ContactId:
                values.add(String.valueOf(id));
                break;
            case DisplayName:
                values.add(displayName);
                break;
            case FamilyName:
                values.add(familyName);
                break;
            case GivenName:
                values.add(givenName);
                break;
            case PhoneNumber:
                for (PhoneNumber number : phoneNumbers) {
                    values.add(number.getNumber());
                }
                break;
            case PhoneNormalizedNumber:
                for (PhoneNumber number : phoneNumbers) {
                    values.add(number.getNormalizedNumber());
                }
                break;
            // Reached only for Email, the one remaining enum constant.
            default:
                for (Email email : emails) {
                    values.add(email.getAddress());
                }
                break;
        }
        return values;
    }
}
