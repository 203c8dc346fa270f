/*
 * Carries one search answer as four independent values set by callers: a total count, the page
 * index and size, and the matched contact models. No field is checked or derived from another; the
 * ints start at 0 and the list at null.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.List;

/**
 * One page of a search of the address book.
 */
public class CorporateContactInfoSearchResultModel {
    private int totalCount;
    private int pageIndex;
    private int pageSize;
    /**
     * Held by reference, so the getter hands back the same list the setter received.
     */
    private List<CorporateContactInfoModel> corporateContactInfoModelList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<CorporateContactInfoModel> getCorporateContactInfoModelList() {
        return corporateContactInfoModelList;
    }

    public void setCorporateContactInfoModelList(List<CorporateContactInfoModel> corporateContactInfoModelList) {
        this.corporateContactInfoModelList = corporateContactInfoModelList;
    }
}
