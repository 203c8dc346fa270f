/*
 * Collects what is needed to change a conference: its ID, start time, length, a nested
 * ConfCommonParam, and three flags for notification, SMS and calendar notice. Every setter stores
 * its argument unchanged and returns this, so a request can be built in one chained expression.
 * Flags default to false and numbers to 0, so a caller that skips a setter leaves those defaults
 * in place.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 修改会议参数
 */
public class ModifyConfParam {
    /**
     * 会议ID
     */
    private String confId;
    /**
     * 会议开始时间
     */
    private long startTime;
    /**
     * 会议时长
     */
    private int confLen;
    /**
     * 通用会议参数
     */
    private ConfCommonParam confCommonParam;
    /**
     * 是否发送通知
     */
    private boolean isSendNotify;
    /**
     * 是否发短信
     */
    private boolean isSendSms;
    /**
     * 是否发送日历通知
     */
    private boolean isSendCalendarNotify;

    public String getConfId() {
        return confId;
    }

    public ModifyConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * startTime is a long while confLen is an int; neither is checked, and their units are not
     * fixed here.
     */
    public ModifyConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getConfLen() {
        return confLen;
    }

    public ModifyConfParam setConfLen(int confLen) {
        this.confLen = confLen;
        return this;
    }

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    /**
     * Stores the reference as passed, so later changes to that ConfCommonParam object are also
     * seen through this one.
     */
    public ModifyConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public boolean getIsSendNotify() {
        return isSendNotify;
    }

    public ModifyConfParam setIsSendNotify(boolean isSendNotify) {
        this.isSendNotify = isSendNotify;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    public ModifyConfParam setIsSendSms(boolean isSendSms) {
        this.isSendSms = isSendSms;
        return this;
    }

    public boolean getIsSendCalendarNotify() {
        return isSendCalendarNotify;
    }

    public ModifyConfParam setIsSendCalendarNotify(boolean isSendCalendarNotify) {
        this.isSendCalendarNotify = isSendCalendarNotify;
        return this;
    }
}
