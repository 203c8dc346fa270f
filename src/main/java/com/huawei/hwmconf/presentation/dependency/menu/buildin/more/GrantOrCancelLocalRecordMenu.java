/*
 * Describes the entry a host or co-host uses to grant or revoke another attendee's local recording
 * permission. Visibility combines the local user's role and the conference's client-record
 * support, both read from the conference state API, with the target attendee's role, device type,
 * presence and identity. The checked state and the item type both follow the attendee's current
 * local-record permission.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

// 授予或者取消本地录制权限
@OpenSdkClass(name = "GrantOrCancelLocalRecordMenu")
public class GrantOrCancelLocalRecordMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_local_record;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_grant_permission;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_grant_permission;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_record_cancel_permission;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        if (attendeeInfo == null) {
            return false;
        }

        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean bSelfHostOrCohost = (selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST);
        // Stays false when the conference has no local-record info, which hides the entry.
        boolean sdkRecordPermission = false;
        if (SDK.getConfStateApi().getConfLocalRecord() != null) {
            sdkRecordPermission = SDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
        }
        // All seven conditions must hold. For example, a host viewing a desktop participant who is
        // in the conference, is not self and is neither host nor co-host, with client recording
        // supported, sees the entry. The same participant on another device type does not.
        return bSelfHostOrCohost
                && attendeeInfo.getRole() != ConfRole.ROLE_HOST
                // 不能设置主持人和联席主持人的授予和取消录制的权限
                && attendeeInfo.getRole() != ConfRole.ROLE_COHOST
                && sdkRecordPermission
                && attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP
                && attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF
                && !attendeeInfo.getIsSelf();
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        return attendeeInfo != null && attendeeInfo.getHasLocalRecordPermission();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // A null attendee yields an empty type. Otherwise an attendee who already has the
        // permission maps to the cancel action, and one without it maps to grant.
        return attendeeInfo == null
                ? ""
                : attendeeInfo.getHasLocalRecordPermission()
                ? "CONF_CONTROL_LOCAL_RECORD_CANCEL"
                : "CONF_CONTROL_LOCAL_RECORD_GRANT";
    }
}
