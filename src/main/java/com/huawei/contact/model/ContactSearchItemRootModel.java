/*
 * Adds two flags to a result row that tell its view whether to draw a divider above and below it;
 * both are false until set.
 */
package com.huawei.contact.model;

/**
 * A "show all" row closing a section of the search result list, with its dividers.
 */
public class ContactSearchItemRootModel extends ContactSearchResultModel {
    private boolean showDividerTop;

    private boolean showDividerBottom;

    public boolean isShowDividerTop() {
        return showDividerTop;
    }

    public void setShowDividerTop(boolean showDividerTop) {
        this.showDividerTop = showDividerTop;
    }

    public boolean isShowDividerBottom() {
        return showDividerBottom;
    }

    public void setShowDividerBottom(boolean showDividerBottom) {
        this.showDividerBottom = showDividerBottom;
    }
}
