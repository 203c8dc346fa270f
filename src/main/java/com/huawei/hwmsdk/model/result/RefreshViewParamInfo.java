/*
 * Pairs a media type with an event to describe a view refresh, using two enums that start null and
 * are filled through chaining setters that return this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.RefreshViewEvent;
import com.huawei.hwmsdk.enums.RefreshViewMediaType;

public class RefreshViewParamInfo {
    /**
     * 媒体类型
     */
    private RefreshViewMediaType meidaType;

    /**
     * 事件
     */
    private RefreshViewEvent event;

    public RefreshViewMediaType getMeidaType() {
        return meidaType;
    }

    /**
     * Null is accepted, because no check is made.
     */
    public RefreshViewParamInfo setMeidaType(RefreshViewMediaType meidaType) {
        this.meidaType = meidaType;
        return this;
    }

    public RefreshViewEvent getEvent() {
        return event;
    }

    public RefreshViewParamInfo setEvent(RefreshViewEvent event) {
        this.event = event;
        return this;
    }
}
