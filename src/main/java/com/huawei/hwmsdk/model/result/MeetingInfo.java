/*
 * Adds meeting-specific data to ConfBaseInfo: an IM group id, an organisation id, a record mode,
 * an SVC flag and waiting-room details, each set through a setter that returns this. The getters
 * apply no defaults, so unset Strings and recordMode read as null and the flags read as false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRecordMode;

public class MeetingInfo extends ConfBaseInfo {

    private String imGroupId; // IM ID
    private String orgId;
    private ConfRecordMode recordMode; // 录制模式
    private boolean isSvc; // 是否为SVC会议
    /**
     * isEnterWaitingRoom and waitingRoomUri are set independently; nothing here clears the URI
     * when the flag is false or requires one when it is true.
     */
    private boolean isEnterWaitingRoom; // 是否为enterWaitingRoom
    private String waitingRoomUri; // waitingRoomUri

    public String getWaitingRoomUri() {
        return waitingRoomUri;
    }

    public MeetingInfo setWaitingRoomUri(String waitingRoomUri) {
        this.waitingRoomUri = waitingRoomUri;
        return this;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public MeetingInfo setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public MeetingInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    public MeetingInfo setRecordMode(ConfRecordMode recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public boolean getIsSvc() {
        return isSvc;
    }

    public MeetingInfo setIsSvc(boolean isSvc) {
        this.isSvc = isSvc;
        return this;
    }

    public boolean getIsEnterWaitingRoom() {
        return isEnterWaitingRoom;
    }

    public MeetingInfo setIsEnterWaitingRoom(boolean isEnterWaitingRoom) {
        this.isEnterWaitingRoom = isEnterWaitingRoom;
        return this;
    }
}
