/*
 * Base data for a search result row: the row type, a name, a description and the linked
 * ContactDetailModel. Subclasses add title text or divider flags. Accessors follow the field
 * names, so the detail accessors are getmContactDetail and setmContactDetail.
 */
package com.huawei.contact.model;

import com.huawei.contact.presenter.ContactSearchResultItemType;

/**
 * One row of the contact search result list; its type picks the row's view.
 */
public class ContactSearchResultModel {
    private ContactSearchResultItemType type;

    private String name;

    private String description;

    private ContactDetailModel mContactDetail;

    public ContactSearchResultItemType getType() {
        return type;
    }

    public void setType(ContactSearchResultItemType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ContactDetailModel getmContactDetail() {
        return mContactDetail;
    }

    public void setmContactDetail(ContactDetailModel mContactDetail) {
        this.mContactDetail = mContactDetail;
    }
}
