/*
 * Holds the summary fields of one conference and builds them from two list-result types,
 * HwmConfListInfo and ConfListItem. The static transform overloads copy the source field by field
 * into a fresh instance, and the list variants walk an input list, skip null entries and collect
 * one converted object for each remaining entry. The two sources encode data differently.
 * HwmConfListInfo gives times that are parsed through a "yyyy-MM-dd HH:mm" pattern and an int
 * webinar flag. ConfListItem gives numeric times, a boolean webinar flag and an enum media type
 * that is mapped to an int code. ConfDetailModel extends this class with detail-only fields.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.conflogic.HwmConfListInfo;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.ConfListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会议基本信息
 *
 */
@OpenSdkClass(name = "ConfBaseInfo")
public class ConfBaseInfo {
    private String confId;
    private String vmrConferenceId;
    private String confSubject; // 会议主题
    private String chairmanPwd; // 主会场密码
    private String guestPwd; // 呼入密码（呼入的与会者密码）
    private String audiencePwd; // 观众密码
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    /**
     * Int code. The ConfListItem path stores 21 for video and 17 otherwise, and the isVideo
     * methods test bits 2 and 4 of this value.
     */
    private int mediaType; // 会议媒体类型
    private String scheduserName;  // 会议组织者姓名
    private String chairJoinUri;
    private String guestJoinUri;
    private int size;
    /**
     * Stored as an int. The ConfListItem path writes 1 for a webinar and 0 otherwise, while the
     * HwmConfListInfo path copies the source value unchanged.
     */
    private int isWebinar;
    private String accessNumber; // 接入号码
    /**
     * Starts as ATTENDEE, and both single-item transform paths overwrite it through
     * ConfRole.valueOf, which also falls back to ATTENDEE for an unknown code.
     */
    private ConfRole confRole = ConfRole.ATTENDEE;
    private String audienceJoinUri;
    /**
     * Stays AV_TYPE_UNDEFINED for objects built from HwmConfListInfo, because only the
     * ConfListItem path sets it.
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getAudiencePwd() {
        return audiencePwd;
    }

    public void setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public String getChairJoinUri() {
        return chairJoinUri;
    }

    public void setChairJoinUri(String chairJoinUri) {
        this.chairJoinUri = chairJoinUri;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public void setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getIsWebinar() {
        return isWebinar;
    }

    public void setIsWebinar(int isWebinar) {
        this.isWebinar = isWebinar;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public ConfRole getConfRole() {
        return confRole;
    }

    public void setConfRole(ConfRole confRole) {
        this.confRole = confRole;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public void setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
    }

    /**
     * 外部使用的数据转换为内部数据
     */
    public static ConfBaseInfo transform(HwmConfListInfo hwmConfListInfo) {
        // A null source yields null rather than an empty object, so callers of this overload must
        // check the result.
        if (hwmConfListInfo == null) {
            return null;
        }
        ConfBaseInfo confBaseInfo = new ConfBaseInfo();
        confBaseInfo.setConfId(hwmConfListInfo.getConfId());
        confBaseInfo.setVmrConferenceId(hwmConfListInfo.getVmrConferenceId());
        confBaseInfo.setConfSubject(hwmConfListInfo.getConfSubject());
        confBaseInfo.setChairmanPwd(hwmConfListInfo.getChairmanPwd());
        // The source's general password is the one kept here as the guest password.
        confBaseInfo.setGuestPwd(hwmConfListInfo.getGeneralPwd());
        confBaseInfo.setAudiencePwd(hwmConfListInfo.getAudiencePwd());
        // Both times go through BaseDateUtil.dateToTimeStamp with the "yyyy-MM-dd HH:mm" pattern,
        // the same pattern ConfDetailModel and ConfInfo use when formatting numeric times back to
        // text.
        confBaseInfo.setStartTime(BaseDateUtil.dateToTimeStamp(hwmConfListInfo.getStartTime(), "yyyy-MM-dd HH:mm"));
        confBaseInfo.setEndTime(BaseDateUtil.dateToTimeStamp(hwmConfListInfo.getEndTime(), "yyyy-MM-dd HH:mm"));
        confBaseInfo.setMediaType(hwmConfListInfo.getMediaType());
        confBaseInfo.setScheduserName(hwmConfListInfo.getScheduserName());
        confBaseInfo.setChairJoinUri(hwmConfListInfo.getChairJoinUri());
        confBaseInfo.setGuestJoinUri(hwmConfListInfo.getGuestJoinUri());
        confBaseInfo.setSize(hwmConfListInfo.getSize());
        confBaseInfo.setIsWebinar(hwmConfListInfo.getIsWebinar());
        confBaseInfo.setAccessNumber(hwmConfListInfo.getAccessNumber());
        // The source's int role maps through ConfRole.valueOf, so any code other than 0 to 3
        // becomes ATTENDEE.
        confBaseInfo.setConfRole(ConfRole.valueOf(hwmConfListInfo.getRole()));
        confBaseInfo.setAudienceJoinUri(hwmConfListInfo.getAudienceJoinUri());
        return confBaseInfo;
    }

    public static List<ConfBaseInfo> transform(List<HwmConfListInfo> hwmConfListInfos) {
        // The result list is created before the checks, so a null or empty input returns a new,
        // mutable empty ArrayList, unlike transformFrom.
        List<ConfBaseInfo> confBaseInfos = new ArrayList<>();
        if (hwmConfListInfos == null || hwmConfListInfos.isEmpty()) {
            return confBaseInfos;
        }
        for (HwmConfListInfo hwmConfListInfo : hwmConfListInfos) {
            // Null entries are skipped, so the result can be shorter than the input: three entries
            // with one null give two objects.
            if (hwmConfListInfo == null) {
                continue;
            }
            confBaseInfos.add(transform(hwmConfListInfo));
        }
        return confBaseInfos;
    }

    /**
     * 将会议列表项转换为BaseInfo信息
     */
    public static List<ConfBaseInfo> transformFrom(List<ConfListItem> confListItems) {
        if (confListItems == null || confListItems.isEmpty()) {
            // Collections.emptyList() is immutable, so adding to the result for a null or empty
            // input throws UnsupportedOperationException. A non-empty input returns a mutable
            // ArrayList.
            return Collections.emptyList();
        }
        List<ConfBaseInfo> confBaseInfos = new ArrayList<>();
        for (ConfListItem confListItem : confListItems) {
            if (confListItem == null) {
                continue;
            }
            // Overload resolution on the element type picks transform(ConfListItem), not the
            // HwmConfListInfo variant.
            confBaseInfos.add(transform(confListItem));
        }
        return confBaseInfos;
    }

    /**
     * Converts one list item whose times are already numeric, so they are copied without parsing.
     * A null item yields null.
     */
    public static ConfBaseInfo transform(ConfListItem confListItem) {
        if (confListItem == null) {
            return null;
        }
        ConfBaseInfo confBaseInfo = new ConfBaseInfo();
        confBaseInfo.setConfId(confListItem.getConfId());
        confBaseInfo.setVmrConferenceId(confListItem.getVmrConferenceId());
        confBaseInfo.setConfSubject(confListItem.getConfSubject());
        // The item's host password, and further down its host join URI, fill the chairman fields.
        confBaseInfo.setChairmanPwd(confListItem.getHostPwd());
        confBaseInfo.setGuestPwd(confListItem.getGuestPwd());
        confBaseInfo.setAudiencePwd(confListItem.getAudiencePwd());
        confBaseInfo.setStartTime(confListItem.getStartTime());
        confBaseInfo.setEndTime(confListItem.getEndTime());
        // Only CONF_MEDIA_VIDEO maps to 21, and every other media type maps to 17. Under the
        // isVideo bit tests, 21 reads as video and 17 does not.
        confBaseInfo.setMediaType(confListItem.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO ? 21 : 17);
        confBaseInfo.setScheduserName(confListItem.getScheduserName());
        confBaseInfo.setChairJoinUri(confListItem.getHostJoinUri());
        confBaseInfo.setGuestJoinUri(confListItem.getGuestJoinUri());
        confBaseInfo.setSize(confListItem.getSize());
        // The boolean webinar flag becomes 1 or 0 to fit the int field.
        confBaseInfo.setIsWebinar(confListItem.getIsWebinar() ? 1 : 0);
        confBaseInfo.setAccessNumber(confListItem.getAccessNumber());
        // Server type and self role are read with getValue() directly, so the item must carry
        // both. Their int values then map through MediaServerType.valueOf and ConfRole.valueOf.
        confBaseInfo.setMediaServerType(MediaServerType.valueOf(confListItem.getConfServerType().getValue()));
        confBaseInfo.setConfRole(ConfRole.valueOf(confListItem.getSelfConfRole().getValue()));
        confBaseInfo.setAudienceJoinUri(confListItem.getAudienceJoinUri());
        return confBaseInfo;
    }
}
