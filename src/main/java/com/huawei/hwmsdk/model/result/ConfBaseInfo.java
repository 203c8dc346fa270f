/*
 * Holds the basic description of one conference: identifiers, subject, start and end times, time
 * zone, host, guest and audience passwords and join URIs, access number, media type, the local
 * ConfRole, server type and ConfState. Every setter stores its argument unchanged and returns
 * this, so the object is filled by one chain of calls. Every getter returns the last stored value.
 * No field is derived from or checked against another, so callers must keep related fields
 * consistent themselves.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfState;

public class ConfBaseInfo {

    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议号，为空表示云会议
     */
    private String vmrConferenceId;

    /**
     * 会议主题
     */
    private String confSubject;

    /**
     * 会议开始时间
     */
    private long startTime;

    /**
     * 会议结束时间
     */
    private long endTime;

    /**
     * 会议时区
     */
    private String timeZone;

    /**
     * 主持人密码
     */
    private String hostPwd;

    /**
     * 与会人密码
     */
    private String guestPwd;

    /**
     * 会议传输数据类型：视频会议：VS_ENABLE_SINGLE_SCREEN=1, VS_ENABLE_DOUBLE_SCREEN=4,
     * 音频会议：VS_DATA_ONLY=0x0100, VS_AUDIO_HD=0x0200   (默认视频会议)
     */
    private ConfMediaType mediaType;

    /**
     * 预约人名称
     */
    private String scheduserName;

    /**
     * 主持人入会uri
     */
    private String hostJoinUri;

    /**
     * 与会人入会uri
     */
    private String guestJoinUri;

    /**
     * 接入号，点对点会议可以将此值设置为ip拨打地址，多方会议为接入号
     */
    private String accessNumber;

    /**
     * 自身与会者角色
     */
    private ConfRole selfConfRole;

    /**
     * 是否为Webinar会议
     */
    private boolean isWebinar;

    /**
     * 自己是否为预约者（true为预约者，false不是预约者）
     */
    private boolean isCreator;

    /**
     * 会议服务器类型
     */
    private ConfServerType confServerType;

    /**
     * 旁听与会人入会Uri。(只维真有效,作用与旁听会议号类似)
     */
    private String audienceJoinUri;

    /**
     * 旁听与会人入会密码=主持人密码+‘#’,以接入号加号或者对端终端拨打audienceJoinUri旁听.(只维真有效)
     */
    private String audiencePwd;

    /**
     * 会议状态
     */
    private ConfState confStateType;

    public String getConfId() {
        return confId;
    }

    public ConfBaseInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * Returns the stored string with no normalizing, so a caller checking for the cloud case must
     * handle both null and an empty string.
     */
    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public ConfBaseInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfBaseInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ConfBaseInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * endTime is not compared with startTime when set, so an end earlier than the start is stored
     * as is.
     */
    public ConfBaseInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public ConfBaseInfo setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public ConfBaseInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ConfBaseInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }

    /**
     * The value is a ConfMediaType enum; the numeric codes in the field comment are neither stored
     * nor checked here, and the field stays null rather than defaulting to video until set.
     */
    public ConfBaseInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public ConfBaseInfo setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
        return this;
    }

    public String getHostJoinUri() {
        return hostJoinUri;
    }

    public ConfBaseInfo setHostJoinUri(String hostJoinUri) {
        this.hostJoinUri = hostJoinUri;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public ConfBaseInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public ConfBaseInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public ConfRole getSelfConfRole() {
        return selfConfRole;
    }

    public ConfBaseInfo setSelfConfRole(ConfRole selfConfRole) {
        // The local role is held independently of isCreator, so setting one does not change the
        // other.
        this.selfConfRole = selfConfRole;
        return this;
    }

    public boolean getIsWebinar() {
        return isWebinar;
    }

    /**
     * Parameter names without the is prefix let setIsWebinar and setIsCreator assign their fields
     * without this.
     */
    public ConfBaseInfo setIsWebinar(boolean webinar) {
        isWebinar = webinar;
        return this;
    }

    public boolean getIsCreator() {
        return isCreator;
    }

    public ConfBaseInfo setIsCreator(boolean creator) {
        isCreator = creator;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfBaseInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public ConfBaseInfo setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
        return this;
    }

    public String getAudiencePwd() {
        return audiencePwd;
    }

    /**
     * audiencePwd is not built from hostPwd here: each setter writes only its own field, so
     * changing the host password later leaves a previously stored audience password unchanged.
     */
    public ConfBaseInfo setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
        return this;
    }

    public ConfState getConfStateType() {
        return confStateType;
    }

    /**
     * The state is only what was last set; this class neither advances it nor compares it with
     * startTime and endTime.
     */
    public ConfBaseInfo setConfStateType(ConfState confStateType) {
        this.confStateType = confStateType;
        return this;
    }
}
