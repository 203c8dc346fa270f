/*
 * Subclass of BookConfParam that adds no state of its own. Its copy constructor takes every
 * property of an existing BookConfParam through the public getters and setters.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

public class BookConfParamEx extends BookConfParam{
    public BookConfParamEx() {
    }

    /**
     * A null argument throws a NullPointerException. The attendees list is shared with the source
     * rather than copied, so editing either object's list affects both.
     */
    public BookConfParamEx(BookConfParam bookConfParam) {
        this.setVmrIdFlag(bookConfParam.isVmrIdFlag());
        this.setVmrId(bookConfParam.getVmrId());
        this.setConfSubject(bookConfParam.getConfSubject());
        this.setStartTime(bookConfParam.getStartTime());
        this.setDuration(bookConfParam.getDuration());
        this.setConfType(bookConfParam.getConfType());
        this.setNeedConfPwd(bookConfParam.isNeedConfPwd());
        this.setAttendees(bookConfParam.getAttendees());
        this.setTimeZone(bookConfParam.getTimeZone());
        this.setJoinConfRestrictionType(bookConfParam.getJoinConfRestrictionType());
        this.setRecordOn(bookConfParam.isRecordOn());
        this.setAutoRecord(bookConfParam.isAutoRecord());
        this.setMailOn(bookConfParam.isMailOn());
        this.setSmsOn(bookConfParam.isSmsOn());
        this.setEmailCalenderOn(bookConfParam.isEmailCalenderOn());
        this.setMediaServerType(bookConfParam.getMediaServerType());
        this.setGuestPwd(bookConfParam.getGuestPwd());
        this.setVmrIdType(bookConfParam.getVmrIdType());
    }
}
