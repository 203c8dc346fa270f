/*
 * Describes a conference to book: when it starts, how long it lasts, whether to send a calendar
 * notification, and a ConfCommonParam with the shared settings, the same type CreateConfParam
 * holds.
 */
package com.huawei.hwmsdk.model.param;

public class BookConfParam {
    /**
     * 会议预约开始时间
     */
    private long startTime;

    /**
     * 会议时长
     */
    private int confLen;

    /**
     * 预约会议参数
     */
    private ConfCommonParam confCommonParam;

    /**
     * 是否发送日历通知
     */
    private boolean isSendCalendarNotify;

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stored as a long with no unit conversion or range check; it reads back 0 until set.
     */
    public BookConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getConfLen() {
        return confLen;
    }

    public BookConfParam setConfLen(int confLen) {
        this.confLen = confLen;
        return this;
    }

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    /**
     * Keeps the given object reference, so later changes to that object are seen through this
     * param.
     */
    public BookConfParam setConfCommonParam(
        ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public boolean getIsSendCalendarNotify() {
        return isSendCalendarNotify;
    }

    public BookConfParam setIsSendCalendarNotify(boolean sendCalendarNotify) {
        isSendCalendarNotify = sendCalendarNotify;
        return this;
    }
}
