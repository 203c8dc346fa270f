/*
 * Holds four strings for a waiting room: confId, confSubject, waitingRoomNotice and
 * waitingRoomIMGroupId. Each is read and written through a getter and a setter that returns this
 * for chaining.
 */
package com.huawei.hwmsdk.model.result;

public class WaitingRoomInfo {
    /* BodyField for key conference id(String)*/
    private String confId;

    /* BodyField for key conference subject(String)*/
    private String confSubject;

    /* BodyField for key conference notice(String)*/
    private String waitingRoomNotice;

    /* BodyField for key conference im groupid(String)*/
    private String waitingRoomIMGroupId;

    public String getConfId() {
        return confId;
    }

    public WaitingRoomInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public WaitingRoomInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * The notice and group id are stored as given and stay null until set, so callers must handle
     * a missing value before showing or using it.
     */
    public String getWaitingRoomNotice() {
        return waitingRoomNotice;
    }

    public WaitingRoomInfo setWaitingRoomNotice(String waitingRoomNotice) {
        this.waitingRoomNotice = waitingRoomNotice;
        return this;
    }

    public String getWaitingRoomIMGroupId() {
        return waitingRoomIMGroupId;
    }

    public WaitingRoomInfo setWaitingRoomIMGroupId(String waitingRoomIMGroupId) {
        this.waitingRoomIMGroupId = waitingRoomIMGroupId;
        return this;
    }

}
