/*
 * A generic mutable pair; both values start null, and LargeViewDisplayMode uses one instance per
 * layer for the two views.
 */
package com.huawei.hwmconf.presentation.model;

// A value for the large view and one for the small view.
public class SubDisplayMode<T> {
    private T largeViewMode;
    private T smallViewMode;

    public T getLargeViewMode() {
        return largeViewMode;
    }

    public void setLargeViewMode(T largeViewMode) {
        this.largeViewMode = largeViewMode;
    }

    public T getSmallViewMode() {
        return smallViewMode;
    }

    public void setSmallViewMode(T smallViewMode) {
        this.smallViewMode = smallViewMode;
    }
}
