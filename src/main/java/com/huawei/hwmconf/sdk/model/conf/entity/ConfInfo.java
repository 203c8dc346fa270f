/*
 * Holds the display form of a conference, with start and end times as "yyyy-MM-dd HH:mm" strings
 * and media type as an int code. It builds this form three ways: as a field-by-field copy of
 * another ConfInfo, from a MeetingInfo, and from a ConfDetail. The two conversions share the
 * private getMediaType mapping and the same rule for a missing server type, which falls back to
 * AV_TYPE_MCU, while objects built with the constructor keep AV_TYPE_UNDEFINED. The MeetingInfo
 * path formats times itself in UTC, treating them as seconds, whereas the ConfDetail path
 * delegates to BaseDateUtil.timeStamp2GMTDate. ConfDetailModel.transformToConfInfo fills an
 * instance through the setters instead.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 会议信息
 *
 */
@OpenSdkClass(name = "ConfInfo")
public class ConfInfo {
    private String confSubject; // 会议主题
    private String confId;
    private String vmrConferenceId;
    private String confPwd; // 会议密码（与会者密码）
    private String confChairPwd; // 会议主会场密码
    private String confGuestUri; // 分享链接
    private String confStartTime; // 会议开始时间
    private String confEndTime; // 会议结束时间
    private String confScheduserName; // 会议创建人
    private String confAccessNum; // 会议接入号码
    /**
     * Defaults to an empty string. Only the MeetingInfo factory and the copy factory change it, so
     * instances built from a ConfDetail keep the default.
     */
    private String confOrgId = ""; // 会议所属组织号
    /**
     * 21 or 17 when built by a conversion factory through getMediaType; isVideo reads it as bit
     * flags.
     */
    private int mediaType; // 会议媒体类型
    private String audienceJoinUri; // 观众入会链接
    private String audienceJoinPwd; // 观众入会密码
    private ConfType confType = ConfType.NORMAL; //会议类型
    /**
     * Default for objects built with the constructor or setters. The conversion factories always
     * replace it, using AV_TYPE_MCU when the source has no server type.
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED; //会议媒体服务器类型

    /**
     * Copies every one of the 16 fields from the argument into a new object. All are strings, ints
     * or enum constants, so the copy shares no mutable state with the source. A null argument
     * throws NullPointerException on the first field read.
     */
    public static ConfInfo newInstance(ConfInfo confInfo) {
        ConfInfo ckGetConfInfoResult = new ConfInfo();
        ckGetConfInfoResult.confSubject = confInfo.confSubject;
        ckGetConfInfoResult.confId = confInfo.confId;
        ckGetConfInfoResult.vmrConferenceId = confInfo.vmrConferenceId;
        ckGetConfInfoResult.confPwd = confInfo.confPwd;
        ckGetConfInfoResult.confAccessNum = confInfo.confAccessNum;
        ckGetConfInfoResult.confChairPwd = confInfo.confChairPwd;
        ckGetConfInfoResult.confGuestUri = confInfo.confGuestUri;
        ckGetConfInfoResult.confStartTime = confInfo.confStartTime;
        ckGetConfInfoResult.confEndTime = confInfo.confEndTime;
        ckGetConfInfoResult.confScheduserName = confInfo.confScheduserName;
        ckGetConfInfoResult.confOrgId = confInfo.confOrgId;
        ckGetConfInfoResult.mediaType = confInfo.mediaType;
        ckGetConfInfoResult.audienceJoinUri = confInfo.audienceJoinUri;
        ckGetConfInfoResult.audienceJoinPwd = confInfo.audienceJoinPwd;
        ckGetConfInfoResult.confType = confInfo.confType;
        ckGetConfInfoResult.mediaServerType = confInfo.mediaServerType;
        return ckGetConfInfoResult;
    }

    /**
     * A null MeetingInfo is not rejected. It returns an instance with all defaults: empty org id,
     * NORMAL type and AV_TYPE_UNDEFINED server type.
     */
    public static ConfInfo newInstance(MeetingInfo conferenceInfo) {
        ConfInfo confInfo = new ConfInfo();
        if (conferenceInfo != null) {
            confInfo.confSubject = conferenceInfo.getConfSubject();
            confInfo.confId = conferenceInfo.getConfId();
            confInfo.vmrConferenceId = conferenceInfo.getVmrConferenceId();
            confInfo.confPwd = conferenceInfo.getGuestPwd();
            confInfo.confAccessNum = conferenceInfo.getAccessNumber();
            confInfo.confChairPwd = conferenceInfo.getHostPwd();
            confInfo.confGuestUri = conferenceInfo.getGuestJoinUri();
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between calls or threads.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // Fixing the zone at GMT+00:00 makes the text independent of the device zone: a start
            // time of 0 formats as "1970-01-01 00:00" and 3600 formats as "1970-01-01 01:00".
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // The source times are treated as seconds. Multiplying by the long literal 1000L gives
            // the milliseconds Date expects and keeps the product in long arithmetic.
            confInfo.confStartTime = sdf.format(new Date(conferenceInfo.getStartTime() * 1000L));
            confInfo.confEndTime = sdf.format(new Date(conferenceInfo.getEndTime() * 1000L));
            confInfo.confScheduserName = conferenceInfo.getScheduserName();
            confInfo.confOrgId = conferenceInfo.getOrgId();
            // Video maps to 21, and every other media type maps to 17.
            confInfo.mediaType = getMediaType(conferenceInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
            confInfo.audienceJoinUri = conferenceInfo.getAudienceJoinUri();
            confInfo.audienceJoinPwd = conferenceInfo.getAudiencePwd();
            confInfo.confType = conferenceInfo.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
            // A missing server type falls back to AV_TYPE_MCU, not to the field's
            // AV_TYPE_UNDEFINED default.
            if (conferenceInfo.getConfServerType() != null) {
                confInfo.mediaServerType = MediaServerType.valueOf(conferenceInfo.getConfServerType().getValue());
            } else {
                confInfo.mediaServerType = MediaServerType.AV_TYPE_MCU;
            }
        }
        return confInfo;
    }

    /**
     * Unlike the MeetingInfo overload, a null ConfDetail is not checked and the org id is not
     * copied, so confOrgId keeps its empty default.
     */
    public static ConfInfo newInstance(ConfDetail confDetail) {
        ConfInfo ckGetConfInfoResult = new ConfInfo();
        ckGetConfInfoResult.confSubject = confDetail.getConfSubject();
        ckGetConfInfoResult.confId = confDetail.getConfId();
        ckGetConfInfoResult.vmrConferenceId = confDetail.getVmrConferenceId();
        ckGetConfInfoResult.confPwd = confDetail.getGuestPwd();
        ckGetConfInfoResult.confAccessNum = confDetail.getAccessNumber();
        ckGetConfInfoResult.confChairPwd = confDetail.getHostPwd();
        ckGetConfInfoResult.confGuestUri = confDetail.getGuestJoinUri();
        // Times go through BaseDateUtil.timeStamp2GMTDate rather than the local formatter used for
        // MeetingInfo, though with the same pattern.
        ckGetConfInfoResult.confStartTime = BaseDateUtil.timeStamp2GMTDate(
                confDetail.getStartTime(), "yyyy-MM-dd HH:mm");
        ckGetConfInfoResult.confEndTime = BaseDateUtil.timeStamp2GMTDate(
                confDetail.getEndTime(), "yyyy-MM-dd HH:mm");
        ckGetConfInfoResult.confScheduserName = confDetail.getScheduserName();
        ckGetConfInfoResult.mediaType = getMediaType(confDetail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO);
        ckGetConfInfoResult.audienceJoinUri = confDetail.getAudienceJoinUri();
        ckGetConfInfoResult.audienceJoinPwd = confDetail.getAudiencePwd();
        ckGetConfInfoResult.confType = confDetail.getIsWebinar() ? ConfType.WEBINAR : ConfType.NORMAL;
        if (confDetail.getConfServerType() != null) {
            ckGetConfInfoResult.mediaServerType = MediaServerType.valueOf(confDetail.getConfServerType().getValue());
        } else {
            ckGetConfInfoResult.mediaServerType = MediaServerType.AV_TYPE_MCU;
        }
        return ckGetConfInfoResult;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getConfChairPwd() {
        return confChairPwd;
    }

    public void setConfChairPwd(String confChairPwd) {
        this.confChairPwd = confChairPwd;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public void setConfGuestUri(String confGuestUri) {
        this.confGuestUri = confGuestUri;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public void setConfStartTime(String confStartTime) {
        this.confStartTime = confStartTime;
    }

    public String getConfEndTime() {
        return confEndTime;
    }

    public void setConfEndTime(String confEndTime) {
        this.confEndTime = confEndTime;
    }

    public String getConfScheduserName() {
        return confScheduserName;
    }

    public void setConfScheduserName(String confScheduserName) {
        this.confScheduserName = confScheduserName;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    public String getConfAccessNum() {
        return confAccessNum;
    }

    public void setConfAccessNum(String confAccessNum) {
        this.confAccessNum = confAccessNum;
    }

    public String getConfOrgId() {
        return confOrgId;
    }

    public void setConfOrgId(String confOrgId) {
        this.confOrgId = confOrgId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Tests bits 2 and 4 of the code. 21 (binary 10101) has bit 4 set and gives true, 17 (10001)
     * has neither and gives false, and the default 0 gives false.
     */
    public boolean isVideo() {
        return (mediaType & 2) != 0 || (mediaType & 4) != 0 ;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public String getAudienceJoinPwd() {
        return audienceJoinPwd;
    }

    public void setAudienceJoinPwd(String audienceJoinPwd) {
        this.audienceJoinPwd = audienceJoinPwd;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public void setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
    }

    /**
     * Used by both conversion factories, so they map media type identically; the same 21 and 17
     * literals appear inline in ConfBaseInfo and ConfDetailModel.
     */
    private static int getMediaType(boolean isVideo) {
        return isVideo ? 21 : 17;
   }
}
