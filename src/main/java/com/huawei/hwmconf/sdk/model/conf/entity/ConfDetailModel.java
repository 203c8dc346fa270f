/*
 * Extends the conference summary with detail-only settings (attendees, join permission, recording,
 * notification switches, password-free entry, duration, VMR data and conference type). It also
 * converts between the SDK's ConfDetail result and the ConfInfo view. transform(ConfDetail) fills
 * both inherited and own fields from one ConfDetail, and transformToConfInfo reduces such a model
 * to a ConfInfo, formatting its numeric times back to text. Calling them in that order works
 * because transform always sets a non-null attendee list, which is the condition
 * transformToConfInfo checks before converting.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.ConfDetail;

import java.util.Collections;
import java.util.List;

/**
 * 会议详情
 *
 */
@OpenSdkClass(name = "IBizOpenApi")
public class ConfDetailModel extends ConfBaseInfo {
    private static final String TAG = "ConfDetailModel";
    // 权限
    private List<AttendeeModel> attendeeModels; // 与会者列表
    /**
     * Starts as PERMIT_EVERYONE; transform replaces it with the value mapped from the detail's
     * allowed-join-user type.
     */
    private JoinConfPermissionType callInRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE; // 会议加入权限
    private boolean isRecordOn; // 会议录制开关
    private boolean isAutoRecord;  // 自动录制开关
    private boolean isMailOn; // 邮件通知开关
    private boolean isSmsOn;// 短信通知开关
    private boolean isEmailCalenderOn; // 日历通知开关
    private boolean isGuestFreePwd; // 免密码开关
    // 详情
    private int minutes;
    private String vmrId;
    /**
     * Set by transform to 1 when the detail reports a VMR conference and 0 otherwise.
     */
    private int vmrFlag;

    /**
     * Holds webinar status for this class. transform sets it and never writes the inherited int
     * isWebinar, which stays 0.
     */
    private ConfType confType = ConfType.NORMAL;

    public List<AttendeeModel> getAttendeeModels() {
        return attendeeModels;
    }

    public void setAttendeeModels(List<AttendeeModel> attendeeModels) {
        this.attendeeModels = attendeeModels;
    }

    /**
     * Treats the inherited int media type as bit flags. 21 has bit 4 set and reads as video, and
     * 17 has neither bit 2 nor bit 4 set, so it does not. A model never given a media type (0) is
     * also not video.
     */
    public boolean isVideo() {
        return (getMediaType() & 2) != 0 || (getMediaType() & 4) != 0;
    }

    /**
     * 会议加入权限
     */
    public JoinConfPermissionType getCallInRestrictionType() {
        return callInRestrictionType;
    }

    public void setCallInRestrictionType(JoinConfPermissionType callInRestrictionType) {
        this.callInRestrictionType = callInRestrictionType;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    public void setRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    public void setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
    }

    public boolean getIsMailOn() {
        return isMailOn;
    }

    public void setIsMailOn(boolean mailOn) {
        isMailOn = mailOn;
    }

    public boolean getIsSmsOn() {
        return isSmsOn;
    }

    public void setIsSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
    }

    public boolean getIsEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    public void setIsEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
    }

    public boolean getIsGuestFreePwd() {
        return isGuestFreePwd;
    }

    public void setIsGuestFreePwd(boolean guestFreePwd) {
        isGuestFreePwd = guestFreePwd;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public int getVmrFlag() {
        return vmrFlag;
    }

    public void setVmrFlag(int vmrFlag) {
        this.vmrFlag = vmrFlag;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    /**
     * 外部使用的数据转换为内部数据
     * @param confDetail 会议详情Model
     */
    public static ConfDetailModel transform(ConfDetail confDetail) {
        // A null detail is logged at info level and yields null.
        if (confDetail == null) {
            HCLog.i(TAG, " transform error confDetail is null ");
            return null;
        }

        ConfDetailModel model = new ConfDetailModel();
        // Either the attendee container or its list may be missing. Both cases store an immutable
        // empty list, so attendeeModels is never null after transform, and callers must copy it
        // before adding entries.
        if (confDetail.getAttendeeList() != null
                && confDetail.getAttendeeList().getAttendees() != null) {
            model.setAttendeeModels(AttendeeModel.transformFrom(confDetail.getAttendeeList().getAttendees()));
        } else {
            model.setAttendeeModels(Collections.emptyList());
        }
        model.setChairmanPwd(confDetail.getHostPwd());
        String vmrConferenceId = confDetail.getVmrConferenceId();
        model.setConfId(confDetail.getConfId());
        model.setVmrConferenceId(vmrConferenceId);
        model.setConfSubject(confDetail.getConfSubject());
        model.setGuestPwd(confDetail.getGuestPwd());
        model.setGuestJoinUri(confDetail.getGuestJoinUri());
        // Same mapping as ConfBaseInfo.transform(ConfListItem): CONF_MEDIA_VIDEO gives 21 and
        // anything else gives 17.
        model.setMediaType(confDetail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO ? 21 : 17);
        model.setScheduserName(confDetail.getScheduserName());
        // Times are copied as numbers. The chair join URI, the size and the inherited webinar int
        // are not set from the detail.
        model.setStartTime(confDetail.getStartTime());
        model.setEndTime(confDetail.getEndTime());
        model.setAccessNumber(confDetail.getAccessNumber());
        model.setRecordOn(confDetail.getIsRecordOn());
        model.setAutoRecord(confDetail.getIsAutoRecord());
        // The allowed-join type, server type and self role are each read through getValue(), so
        // the detail must carry all three; each is then mapped by its type's int valueOf.
        model.setCallInRestrictionType(JoinConfPermissionType.valueOf(
                confDetail.getConfAllowJoinUserType().getValue()));
        model.setIsMailOn(confDetail.getIsMailOn());
        model.setIsSmsOn(confDetail.getIsSmsOn());
        model.setIsEmailCalenderOn(confDetail.getIsEmailCalenderOn());
        model.setIsGuestFreePwd(confDetail.getIsGuestJoinConfWithoutPwd());
        model.setVmrId(confDetail.getVmrId());
        // The boolean VMR flag becomes 1 or 0 to fit the int field.
        model.setVmrFlag(confDetail.getIsVmr() ? 1 : 0);
        model.setMinutes(confDetail.getDurationMinutes());
        model.setMediaServerType(MediaServerType.valueOf(confDetail.getConfServerType().getValue()));
        // Webinar status goes into confType rather than the inherited isWebinar field.
        model.setConfType(confDetail.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL);
        model.setConfRole(ConfRole.valueOf(confDetail.getSelfConfRole().getValue()));
        model.setAudiencePwd(confDetail.getAudiencePwd());
        model.setAudienceJoinUri(confDetail.getAudienceJoinUri());
        return model;
    }

    /**
     * 将会议详情转换为会议信息
     */
    public static ConfInfo transformToConfInfo(ConfDetailModel model) {
        // Returns null for a null model, and also for a model whose attendee list was never set,
        // such as one built with new ConfDetailModel() and no setAttendeeModels call.
        if (model == null || model.attendeeModels == null) {
            HCLog.i(TAG, " transform error ckGetConfInfoResult is null ");
            return null;
        }
        ConfInfo confInfo = new ConfInfo();
        // Chairman and guest passwords map to confChairPwd and confPwd. Attendees, permissions and
        // switches are not carried over.
        confInfo.setConfChairPwd(model.getChairmanPwd());
        String vmrConferenceId = model.getVmrConferenceId();

        confInfo.setConfId(model.getConfId());
        confInfo.setVmrConferenceId(vmrConferenceId);
        confInfo.setConfSubject(model.getConfSubject());
        confInfo.setConfPwd(model.getGuestPwd());
        confInfo.setConfGuestUri(model.getGuestJoinUri());
        confInfo.setMediaType(model.getMediaType());
        confInfo.setConfScheduserName(model.getScheduserName());

        // Numeric times are formatted back to text through BaseDateUtil.timeStamp2GMTDate with the
        // same pattern ConfBaseInfo uses when parsing list results.
        confInfo.setConfStartTime(BaseDateUtil.timeStamp2GMTDate(
                model.getStartTime(), "yyyy-MM-dd HH:mm"));
        confInfo.setConfEndTime(BaseDateUtil.timeStamp2GMTDate(
                model.getEndTime(), "yyyy-MM-dd HH:mm"));
        confInfo.setConfAccessNum(model.getAccessNumber());

        // confOrgId is not set here, so it keeps ConfInfo's empty-string default.
        confInfo.setConfType(model.getConfType());
        confInfo.setAudienceJoinPwd(model.getAudiencePwd());
        confInfo.setAudienceJoinUri(model.getAudienceJoinUri());
        confInfo.setMediaServerType(model.getMediaServerType());
        return confInfo;
    }
}
