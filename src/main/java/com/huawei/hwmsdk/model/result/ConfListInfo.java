/*
 * Pairs a count with a list of ConfListItem entries, both set through chainable setters.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class ConfListInfo {

    /**
     * Set separately from the list. setConfListItem does not update it, so it can differ from
     * confListItem.size().
     */
    private int confListSize;

    private List<ConfListItem> confListItem;

    /**
     * 会议记录数量
     */
    public int getConfListSize() {
        return confListSize;
    }

    public ConfListInfo setConfListSize(int confListSize) {
        this.confListSize = confListSize;
        return this;
    }

    /**
     * 会议描述列表
     */
    public List<ConfListItem> getConfListItem() {
        return confListItem;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public ConfListInfo setConfListItem(List<ConfListItem> confListItem) {
        this.confListItem = confListItem;
        return this;
    }
}
