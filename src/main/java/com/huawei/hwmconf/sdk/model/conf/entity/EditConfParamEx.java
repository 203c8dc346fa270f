/*
 * Extends the edit parameters with a VMR id type and a waiting-room switch, and converts the whole
 * set into the native ModifyConfParam. A caller either builds one directly or wraps an existing
 * EditConfParam through the copy constructor. It then passes the result to the static transform,
 * which fills the top-level request fields and a nested ConfCommonParam. The prompt language comes
 * from the app's current locale rather than from the parameters.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

/**
 * 描述(编辑会议详情使用)
 */
public class EditConfParamEx extends EditConfParam {
    /**
     * Defaults to RANDOM_ID; the copy constructor leaves this and the waiting-room flag at their
     * defaults because the base type has no such values.
     */
    private com.huawei.hwmsdk.enums.VmrIdType vmrIdType = com.huawei.hwmsdk.enums.VmrIdType.RANDOM_ID;
    private boolean isOpenWaitingRoom = false;

    public EditConfParamEx() {
    }

    /**
     * Copies every base field through its setter; the attendee list is shared by reference, not
     * duplicated.
     */
    public EditConfParamEx(EditConfParam editConfParam) {
        setConfId(editConfParam.getConfId());
        setVmrIdFlag(editConfParam.isVmrIdFlag());
        setVmrId(editConfParam.getVmrId());
        setConfSubject(editConfParam.getConfSubject());
        setStartTime(editConfParam.getStartTime());
        setDuration(editConfParam.getDuration());
        setConfType(editConfParam.getConfType());
        setNeedConfPwd(editConfParam.isNeedConfPwd());
        setAttendees(editConfParam.getAttendees());
        setTimeZone(editConfParam.getTimeZone());
        setJoinConfRestrictionType(editConfParam.getJoinConfRestrictionType());
        setRecordOn(editConfParam.isRecordOn());
        setAutoRecord(editConfParam.isAutoRecord());
        setMailOn(editConfParam.isMailOn());
        setSmsOn(editConfParam.isSmsOn());
        setEmailCalenderOn(editConfParam.isEmailCalenderOn());
        setMediaServerType(editConfParam.getMediaServerType());
    }

    /**
     * 转换参数
     *
     * @param editConfParamEx EditConfParamEx
     * @return ModifyConfParam
     */
    public static ModifyConfParam transform(EditConfParamEx editConfParamEx) {
        ModifyConfParam param = new ModifyConfParam();
        param.setConfId(editConfParamEx.getConfId());
        param.setStartTime(editConfParamEx.getStartTime());
        // Duration becomes the conference length unchanged, so the default 60 is sent as 60.
        param.setConfLen(editConfParamEx.getDuration());
        param.setIsSendNotify(editConfParamEx.isMailOn());
        param.setIsSendSms(editConfParamEx.isSmsOn());
        param.setIsSendCalendarNotify(editConfParamEx.isEmailCalenderOn());

        ConfCommonParam confCommonParam = new ConfCommonParam();
        // Maps through the meeting type's id, so confType must be non-null here.
        confCommonParam.setConfMediaType(ConfMediaType.enumOf(editConfParamEx.getConfType().getId()));
        confCommonParam.setSubject(editConfParamEx.getConfSubject());
        confCommonParam.setIsSvc(true);

        final List<AttendeeBaseInfo> attendeeBaseInfos = AttendeeModel.transform(editConfParamEx.getAttendees());
        // The count is taken from the converted list and falls back to 0 when the conversion gives
        // null.
        confCommonParam.setNumOfAttendee((attendeeBaseInfos == null) ? 0 : attendeeBaseInfos.size());
        confCommonParam.setAttendees(attendeeBaseInfos);

        confCommonParam.setTimezone(Timezone.enumOf(editConfParamEx.getTimeZone()));

        final String language = LanguageUtil.getLanguage(Utils.getApp());
        // Any language code starting with zh, ignoring case, such as "zh-CN", selects Chinese
        // prompts; every other code, such as "fr", falls back to US English.
        if (language.toLowerCase().startsWith("zh")) {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            confCommonParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }

        // Recording is enabled if either flag is set: recordOn true with autoRecord false yields
        // CONF_RECORD_RECORD, with auto-record left off on the next line.
        confCommonParam.setRecordMode(editConfParamEx.isAutoRecord() || editConfParamEx.isRecordOn()
            ? ConfRecordMode.CONF_RECORD_RECORD : ConfRecordMode.CONF_RECORD_DISABLE);

        confCommonParam.setIsAutoRecord(editConfParamEx.isAutoRecord());

        // The guest flag is the inverse of the password requirement.
        confCommonParam.setIsGuestJoinConfWithoutPwd(!editConfParamEx.isNeedConfPwd());
        // The join restriction travels as its numeric code, so PERMIT_INVITED_USER is sent as
        // ConfAllowJoinUserType.enumOf(3).
        confCommonParam.setConfAllowJoinUser(
            ConfAllowJoinUserType.enumOf(editConfParamEx.getJoinConfRestrictionType().getCallTypeCode()));
        confCommonParam.setIsSupportHardTerminal(
            editConfParamEx.getMediaServerType() == MediaServerType.AV_TYPE_MCU);
        confCommonParam.setIsOpenWaitingRoom(editConfParamEx.isOpenWaitingRoom());
        param.setConfCommonParam(confCommonParam);
        return param;
    }

    public com.huawei.hwmsdk.enums.VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public void setVmrIdType(com.huawei.hwmsdk.enums.VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
    }

    public boolean isOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public void setOpenWaitingRoom(boolean openWaitingRoom) {
        isOpenWaitingRoom = openWaitingRoom;
    }
}
