/*
 * Carries the options for creating a conference, with non-zero defaults set in the field
 * initialisers: video type, password required, camera and mic on, media server type undefined and
 * joining open to everyone. Recording flags start false, and subject, vmrId and both attendee
 * lists start null. Every setter stores its argument and returns this for chaining, and nothing is
 * validated.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MediaServerType;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import java.util.List;

/**
 * 创建会议参数
 */
@OpenSdkClass(name = "CreateConfParam")
public class CreateConfParam {
    private String subject;

    /**
     * The initialiser only applies to a new instance; setConfType(null) replaces the default with
     * null, and the same holds for the two enum fields below.
     */
    private ConfType confType = ConfType.CONF_VIDEO;

    private boolean isNeedPassword = true;

    private boolean isAutoRecord;

    private boolean isRecordOn;

    private boolean isCameraOn = true;

    private boolean isMicOn = true;

    private String vmrId;

    /**
     * Two separate attendee lists with different element types; setting one leaves the other
     * untouched, and nothing here merges or reconciles them.
     */
    private List<HwmAttendeeInfo> members;

    private List<AttendeeModel> attendeeMembers;

    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    private JoinConfPermissionType joinConfRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE;

    public String getSubject() {
        return subject;
    }

    public CreateConfParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ConfType getConfType() {
        return confType;
    }

    public CreateConfParam setConfType(ConfType confType) {
        this.confType = confType;
        return this;
    }

    public boolean isNeedPassword() {
        return isNeedPassword;
    }

    public CreateConfParam setNeedPassword(boolean needPassword) {
        this.isNeedPassword = needPassword;
        return this;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    public CreateConfParam setAutoRecord(boolean autoRecord) {
        this.isAutoRecord = autoRecord;
        return this;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    public CreateConfParam setRecordOn(boolean recordOn) {
        this.isRecordOn = recordOn;
        return this;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public CreateConfParam setCameraOn(boolean cameraOn) {
        this.isCameraOn = cameraOn;
        return this;
    }

    public boolean isMicOn() {
        return isMicOn;
    }

    public CreateConfParam setMicOn(boolean micOn) {
        this.isMicOn = micOn;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public CreateConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public List<HwmAttendeeInfo> getMembers() {
        return members;
    }

    public CreateConfParam setMembers(List<HwmAttendeeInfo> members) {
        // Stores the caller's list reference, not a copy, so adding to that list afterwards
        // changes what this parameter holds; setAttendeeMembers behaves the same way.
        this.members = members;
        return this;
    }

    public List<AttendeeModel> getAttendeeMembers() {
        return attendeeMembers;
    }

    public CreateConfParam setAttendeeMembers(List<AttendeeModel> attendeeMembers) {
        this.attendeeMembers = attendeeMembers;
        return this;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public CreateConfParam setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public CreateConfParam setJoinConfRestrictionType(JoinConfPermissionType joinConfRestrictionType) {
        this.joinConfRestrictionType = joinConfRestrictionType;
        return this;
    }
}
