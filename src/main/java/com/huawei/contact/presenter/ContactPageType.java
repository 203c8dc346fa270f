/*
 * Names the contact list pages, each with a text key, and turns a key back into its page.
 */
package com.huawei.contact.presenter;

public enum ContactPageType {
    CONTACT_PAGE_TYPE_ALL(0x1, "all"),
    CONTACT_PAGE_TYPE_MY_FAVOURITE(0x2, "my_favourite"),
    CONTACT_PAGE_TYPE_PHONE_CONTACT(0x3, "phone_contact"),
    CONTACT_PAGE_TYPE_ENTERPRISE(0x4, "enterprise"),
    CONTACT_PAGE_TYPE_HARD_TERMINAL(0x5, "hard_terminal"),
    CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL(0x6, "enterprise_external");

    ContactPageType(int type, String typeDesc) {
        this.type = type;
        this.typeDesc = typeDesc;
    }

    private int type;

    private String typeDesc;

    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * Compares keys exactly and case-sensitively. An unknown or null key gives
     * CONTACT_PAGE_TYPE_MY_FAVOURITE rather than null, because equals(null) is false and the
     * default stays in place.
     */
    public static ContactPageType valueOfDesc(String typeDesc) {
        ContactPageType temp = ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE;
        for (ContactPageType item : ContactPageType.values()) {
            if (item.typeDesc.equals(typeDesc)) {
                temp = item;
                break;
            }
        }
        return temp;
    }
}
