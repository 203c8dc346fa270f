/*
 * Toggles mute for a participant. Checked state and item type follow the participant's mute flag:
 * a muted participant shows the unmute text and gets the unmute type, and an unmuted one shows the
 * microphone label. The own row skips the role and state checks. Other rows need control rights
 * and an in-conference state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "MuteOrUnmuteMenu")
public class MuteOrUnmuteMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_mute_unmute;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_unmute;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_mic_str;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_unmute;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isCoHost = selfRole == ConfRole.ROLE_COHOST;
        boolean isHost = selfRole == ConfRole.ROLE_HOST;

        //主持人可以操作所有与会者，
        //联席主持人只能操作非主持人、非联席主持人的与会者
        boolean canControl = isHost || (isCoHost && (participantModel.getRole() != ConfRole.ROLE_HOST && participantModel.getRole() != ConfRole.ROLE_COHOST));
        // Example: a cohost viewing an in-conference host gets canControl false, so the item is
        // hidden. On the own row this whole test is skipped.
        if (!participantModel.getIsSelf() &&
                (!canControl || participantModel.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF)) {
            return false;
        }

        // This also applies to the own row, so an audience member who is not allowed to speak
        // never sees the item, even for themselves.
        if (participantModel.getRole() == ConfRole.ROLE_AUDIENCE && !participantModel.getAllowSpeaking()) {
            //听众被禁止发言时不显示
            return false;
        }
        return true;
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        return participantModel.getIsMute();
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        // The type matches isChecked: muted gives the unmute type, and unmuted gives the mute
        // type.
        return participantModel.getIsMute()
                ? "CONF_CONTROL_UNMUTE"
                : "CONF_CONTROL_MUTE";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
