/*
 * Maps each contact-detail button state to a drawable, a label and a view id, and lets callers
 * recover the state from a drawable id. RESOURCES_ID_EMPTY has no drawable (0) and is also the
 * lookup fallback.
 */
package com.huawei.contact.presenter;

import com.huawei.hwmclink.R;

public enum ContactDetailSureBtnRes {
    RESOURCES_ID_FAVOURTITE(R.drawable.hwmconf_contact_detail_favorites,
            "已收藏图标", R.id.hwmconf_contact_detail_cancel_collect),
    RESOURCES_ID_UNFAVOURTITE(R.drawable.hwmconf_contact_detail_unfavorites,
            "未收藏图标", R.id.hwmconf_contact_detail_collect),
    RESOURCES_ID_EMPTY(0, "企业外部联系人和自己",R.id.hwmconf_contact_detail_empty),
    RESOURCES_ID_MENU(R.drawable.hwmconf_contact_detail_menu,
            "个人外部联系人", R.id.hwmconf_contact_detail_menu);

    ContactDetailSureBtnRes(int resourcesId, String describe, int viewId) {
        this.resourcesId = resourcesId;
        this.describe = describe;
        this.viewId = viewId;
    }

    private final String describe;

    private final int resourcesId;

    private final int viewId;

    public String getDescribe() {
        return describe;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public int getId() {
        return viewId;
    }

    /**
     * Overloads the enum's built-in valueOf(String) with a linear search by drawable id. An
     * unknown id and 0 both give RESOURCES_ID_EMPTY, so the result is never null.
     */
    public static ContactDetailSureBtnRes valueOf(int resourcesId) {
        ContactDetailSureBtnRes temp = ContactDetailSureBtnRes.RESOURCES_ID_EMPTY;
        for (ContactDetailSureBtnRes item : ContactDetailSureBtnRes.values()) {
            if (item.resourcesId == resourcesId) {
                temp = item;
                break;
            }
        }
        return temp;
    }
}
