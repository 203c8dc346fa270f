/*
 * Toggles broadcasting of a participant's video. The item is offered only when four conditions
 * hold: the local user is host or cohost, the conference is video, the participant uses video, and
 * the participant is in the conference. Checked state and item type both follow the participant's
 * broadcast flag. A participant who is already broadcast therefore shows the stop text and gets
 * the cancel type.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

@OpenSdkClass(name = "BroastAndCacelMenu")
public class BroastAndCacelMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_broadcast;
    }

    @Override
    public int getTextRes() {
        // The default text is the same as the checked, stop-broadcast text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_stop_broadcast;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_broadcast;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_stop_broadcast;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        if (participantModel == null) {
            return false;
        }

        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        boolean selfRoleHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
        boolean isVideoParticipant = participantModel.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        // Missing meeting info counts as a video conference, so visibility then rests on the other
        // three conditions.
        boolean isVideoConf = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        // The user's own row counts as in the conference whatever its reported state.
        boolean isInConf = participantModel.getIsSelf() ||
                participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
        return selfRoleHost && isVideoConf && isVideoParticipant && isInConf;
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        if (participantModel != null) {
            return participantModel.getIsBroadcasted();
        }
        return false;
    }


    @Override
    public String getItemType(AttendeeInfo participantModel) {
        if (participantModel != null) {
            return participantModel.getIsBroadcasted() ? "CONF_CONTROL_CANCEL_BROADCAST" :
                    "CONF_CONTROL_BROADCAST";
        }

        // A null participant gets an empty type, in line with isVisible and isChecked both
        // returning false for null.
        return "";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
