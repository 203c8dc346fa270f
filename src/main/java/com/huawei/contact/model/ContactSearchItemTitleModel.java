/*
 * Adds the section heading text to a result row; it is null until setTitle is called.
 */
package com.huawei.contact.model;

/**
 * A section title of the search result list.
 */
public class ContactSearchItemTitleModel extends ContactSearchResultModel {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
