/*
 * String keys and numeric limits for the contact feature: action names, the root department code,
 * selection and layout limits, the external-contact type marker, and menu item identifiers grouped
 * in nested classes.
 */
package com.huawei.contact.constant;

public class ContactConstant {
    //打开当前联系人详情
    public static final String OPEN_CONTACT_DETAIL = "openContactDetail";

    //保存自定义联系人
    public static final String SAVE_CUSTOM_CONTACT = "saveCustomContact";

    //重新加载联系人列表
    public static final String RELOAD_CONTACT_LIST = "reloadContactList";

    //收藏联系人
    public static final String COLLECT_CONTACT = "collectContact";

    //取消收藏联系人
    public static final String CANCEL_COLLECT_CONTACT = "cancelCollectContact";

    //添加讨论组
    public static final String CREATE_NEW_GROUP = "createNewGroup";

    /**
     * Action key for saving an outer contact draft, named in the same style as the action keys
     * above.
     */
    public static final String SAVE_OUTER_CONTACT_DRAFT = "saveOuterContactDraft";

    /**
     * Department code of the root of the department tree, kept as a string like other department
     * codes.
     */
    public static final String ROOT_DEPT_CODE = "1";

    public static final int MAX_ADD_COUNT = 500;// 添加联系人的数量限制

    public static final String EXTERNAL_CONTACT_TYPE = "PERSONAL"; // 外部联系人类型标识

    /**
     * Number of columns as a plain count.
     */
    public static final int NUMBER_COLUMNS = 5;

    /**
     * Upper bound of contacts per group, as a plain count.
     */
    public static final int MAX_CONTACTS_PER_GROUP = 3;

    //联系人搜索菜单定义
    public static class ContactSearchMenu {
        //添加外部联系人到联系人
        public static final String CONTACT_SEARCH_ADD_EXTERNAL = "CONTACT_SEARCH_ADD_EXTERNAL";
    }

    /**
     * Menu item identifiers shown on the contact detail screen.
     */
    public static class ContactDetailMenu {

        /**
         * The value is CONTACT_DETAIL_ADD_CONTACT, not the field name, so match against this
         * constant rather than a literal spelled like the field.
         */
        public static final String CONTACT_DETAIL_ADD_EXTERNAL_CONTACT = "CONTACT_DETAIL_ADD_CONTACT"; //添加外部联系人到联系人

        public static final String CONTACT_DETAIL_EDIT = "CONTACT_DETAIL_EDIT"; // 编辑外部联系人

        public static final String CONTACT_DETAIL_DELETE = "CONTACT_DETAIL_DELETE"; // 删除外部联系人

        public static final String CONTACT_DETAIL_DIAL_BY_MOBILE = "CONTACT_DETAIL_DIAL_BY_MOBILE"; // 手机号入会

        public static final String CONTACT_DETAIL_DIAL_BY_MEETING = "CONTACT_DETAIL_DIAL_BY_MEETING"; // 会议号入会

    }
}
