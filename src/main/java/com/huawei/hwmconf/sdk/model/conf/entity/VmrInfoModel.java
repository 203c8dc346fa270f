/*
 * Models a meeting-room id entry and converts native VmrInfo results into it. Cloud rooms come
 * from a VmrInfoList through transformCloudVmrInfo, which filters the entries and delegates each
 * one to transformVmrInfo. A personal room comes from a single VmrInfo through
 * transformPersonalVmrInfo. The field initializers and clear share the same defaults: empty
 * strings, RANDOM_MEETING_ID, zero parties and enabled.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import android.text.TextUtils;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议ID信息
 */
@OpenSdkClass(name = "VmrInfoModel")
public class VmrInfoModel {
    private String vmrConferenceId = "";
    private String vmrId = "";
    private String chairmanPwd = "";
    private String guestPwd = "";
    private MeetingIdType type = MeetingIdType.RANDOM_MEETING_ID;
    private int maxParties;
    private boolean vmrEnable = true;
    private String name = "";

    /**
     * Always returns a list, never null: a null input, a count of 0 or less, or a null inner list
     * each give an empty result.
     */
    public static List<VmrInfoModel> transformCloudVmrInfo(VmrInfoList vmrInfoList) {
        List<VmrInfoModel> vmrModelList = new ArrayList<VmrInfoModel>();
        if (vmrInfoList == null || vmrInfoList.getNumOfVmrs() <= 0 || vmrInfoList.getVmrs() == null) {
            return vmrModelList;
        }
        // Iterates up to the count the list reports rather than the list's own size.
        for (int i = 0; i < vmrInfoList.getNumOfVmrs(); i++) {
            //忽略confId为空的会议室
            if (vmrInfoList.getVmrs().get(i) == null || TextUtils.isEmpty(vmrInfoList.getVmrs().get(i).getConfId())) {
                continue;
            }
            // Each kept entry becomes a CLOUD_MEETING_ROOM_ID model, so entries with confIds "A",
            // empty and "B" produce two models in that order.
            VmrInfoModel vmrInfoModel = transformVmrInfo(vmrInfoList.getVmrs().get(i));
            vmrModelList.add(vmrInfoModel);
        }
        return vmrModelList;
    }

    /**
     * A null input gives null, but a disabled room or one without a confId gives a default-valued
     * model rather than null, still typed RANDOM_MEETING_ID with empty ids.
     */
    public static VmrInfoModel transformPersonalVmrInfo(VmrInfo vmrInfo) {
        if (vmrInfo == null) {
            return null;
        }
        VmrInfoModel vmrInfoModel = new VmrInfoModel();
        if (!TextUtils.isEmpty(vmrInfo.getConfId()) && vmrInfo.getIsEnable()) {
            vmrInfoModel.setVmrConferenceId(vmrInfo.getConfId());
            vmrInfoModel.setVmrId(vmrInfo.getVmrId());
            vmrInfoModel.setChairmanPwd(vmrInfo.getHostPwd());
            vmrInfoModel.setGuestPwd(vmrInfo.getGuestPwd());
            // Personal rooms always get zero max parties and are marked enabled, whereas cloud
            // rooms keep the source values for both.
            vmrInfoModel.setMaxParties(0);
            vmrInfoModel.setVmrEnable(true);
            vmrInfoModel.setType(MeetingIdType.PERSONAL_MEETING_ID);
            vmrInfoModel.setName(vmrInfo.getName());
        }
        return vmrInfoModel;
    }

    /**
     * Copies without filtering; transformCloudVmrInfo has already rejected null entries and empty
     * confIds.
     */
    private static VmrInfoModel transformVmrInfo(VmrInfo vmrInfo) {
        VmrInfoModel vmrInfoModel = new VmrInfoModel();
        vmrInfoModel.setType(MeetingIdType.CLOUD_MEETING_ROOM_ID);
        vmrInfoModel.setVmrId(vmrInfo.getVmrId());
        vmrInfoModel.setName(vmrInfo.getName());
        vmrInfoModel.setVmrEnable(vmrInfo.getIsEnable());
        vmrInfoModel.setVmrConferenceId(vmrInfo.getConfId());
        vmrInfoModel.setGuestPwd(vmrInfo.getGuestPwd());
        vmrInfoModel.setChairmanPwd(vmrInfo.getHostPwd());
        vmrInfoModel.setMaxParties(vmrInfo.getMaxParties());
        return vmrInfoModel;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public MeetingIdType getType() {
        return type;
    }

    public void setType(MeetingIdType type) {
        this.type = type;
    }

    public int getMaxParties() {
        return maxParties;
    }

    public void setMaxParties(int maxParties) {
        this.maxParties = maxParties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVmrEnable() {
        return vmrEnable;
    }

    public void setVmrEnable(boolean vmrEnable) {
        this.vmrEnable = vmrEnable;
    }

    /**
     * Restores the initializer values, so a reused instance reads the same as a new one.
     */
    public void clear() {
        vmrConferenceId = "";
        vmrId = "";
        name = "";
        chairmanPwd = "";
        guestPwd = "";
        type = MeetingIdType.RANDOM_MEETING_ID;
        maxParties = 0;
        vmrEnable = true;
    }

    @Override
    public String toString() {
        // The enable flag appears under the label vmrStatus in this output.
        return "VmrInfoModel{" +
                "vmrConferenceId='" + vmrConferenceId + '\'' +
                ", vmrId='" + vmrId + '\'' +
                ", chairmanPwd='" + chairmanPwd + '\'' +
                ", guestPwd='" + guestPwd + '\'' +
                ", type='" + type + '\'' +
                ", maxParties=" + maxParties +
                ", vmrStatus=" + vmrEnable +
                ", name='" + name + '\'' +
                '}';
    }
}
