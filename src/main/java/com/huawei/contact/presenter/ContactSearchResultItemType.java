/*
 * Lists the kinds of rows in contact search results, each with a numeric view type and a text
 * label, and maps a numeric type back to its row kind.
 */
package com.huawei.contact.presenter;

public enum ContactSearchResultItemType {
    ITEM_TYPE_TITLE(0, "顶部Item"),
    ITEM_TYPE_CONTENT(1, "内容Item"),
    ITEM_TYPE_PHONE_NUMBER(0x2, "手机号Item"),
    ITEM_TYPE_EMAIL(0x3, "邮箱"),
    ITEM_TYPE_PHONE_CONTACT(0x4, "手机通讯录Item"),
    ITEM_TYPE_SHOW_ALL_MINE_CONTACT(0x5, "我的收藏查看全部"),
    ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT(0x6, "企业通讯录查看全部"),
    ITEM_TYPE_SHOW_ALL_PHONE_CONTACT(0x7, "手机通讯录查看全部"),
    ITEM_TYPE_DEPARTMENT(0x8, "部门Item"),
    ITEM_TYPE_SHOW_ALL_PHONE_NUMBER(0x9, "手机号码查看全部"),
    ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL(0xa, "企业外部联系人查看全部");

    ContactSearchResultItemType(int type, String describe) {
        this.type = type;
        this.describe = describe;
    }

    /**
     * Values run from 0 to 10 in declaration order, so each type equals its ordinal.
     */
    private final int type;
    private final String describe;

    public String getDescribe() {
        return describe;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear search by numeric type. Unknown values fall back to ITEM_TYPE_TITLE, the same kind
     * type 0 gives, so valueOf(42) and valueOf(0) both return the title row.
     */
    public static ContactSearchResultItemType valueOf(int type) {
        ContactSearchResultItemType temp = ContactSearchResultItemType.ITEM_TYPE_TITLE;
        for (ContactSearchResultItemType item : ContactSearchResultItemType.values()) {
            if (item.type == type) {
                temp = item;
                break;
            }
        }
        return temp;
    }
}
