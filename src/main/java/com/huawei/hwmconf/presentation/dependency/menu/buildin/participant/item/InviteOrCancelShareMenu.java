/*
 * Toggles between inviting a participant to share their screen and cancelling that. The checked
 * flag is inverted relative to sharing: checked means the participant is neither sharing nor
 * invited. That is why the checked text is the invite text and the unchecked text is the stop
 * text. getItemType tests the same two flags, so the label shown and the action type always agree.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "InviteOrCancelShareMenu")
public class InviteOrCancelShareMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_invite_screen_share;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_invite_to_share;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_stop_sharing;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_invite_to_share;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        //支持邀请共享能力、主持人角色、非自己、入会状态检查
        if(participantModel == null) {
            return false;
        }
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        boolean selfRoleHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;

       // 会议支持邀请共享能力，可以邀请PC、手机、pad
        boolean confSupportInviteShare = SDK.getConfStateApi().getConfSupportInviteShare();

        // All conditions must hold. A host viewing an in-conference attendee whose device type is
        // not desktop, mobile or pad still gets false.
        if (confSupportInviteShare &&
                selfRoleHost &&
                !participantModel.getIsSelf() &&
                participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF &&
                (participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP ||
                        participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE ||
                        participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {

        if(participantModel == null) {
            return false;
        }

        // Example: a participant who is already sharing gives false here, which selects the
        // stop-sharing text and, in getItemType, the cancel-invite type.
        return !(participantModel.getIsSharing() || participantModel.getIsInviteShare());
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        if(participantModel == null) {
            return "";
        }
        // This uses the same two flags as isChecked, inverted.
        return participantModel.getIsSharing() || participantModel.getIsInviteShare() ?
                "CONF_CONTROL_CANCLE_INVITE_SHARE" : "CONF_CONTROL_INVITE_SHARE";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
