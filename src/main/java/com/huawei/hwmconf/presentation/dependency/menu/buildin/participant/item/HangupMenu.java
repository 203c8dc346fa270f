/*
 * Decides when a host-side item to hang up another participant is offered. The item is never
 * checked, and its text and type are constant.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "HangupMenu")
public class HangupMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_hang_up;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_hang_up;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isHost = selfRole == ConfRole.ROLE_HOST;
        boolean isCoHost = selfRole == ConfRole.ROLE_COHOST;
        // A host can act on anyone. A cohost can act only on rows that are neither host nor
        // cohost, so a cohost viewing another cohost gets false.
        boolean canOperate = isHost || (isCoHost &&
                (participantModel.getRole() != ConfRole.ROLE_HOST &&
                        participantModel.getRole() != ConfRole.ROLE_COHOST));

        // The own row never shows the item. Only participants who are in the conference or are
        // still being called qualify, so departed attendees are excluded.
        return canOperate && !participantModel.getIsSelf() &&
                (participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF ||
                        participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING);
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        return "CONF_CONTROL_HANG_UP";
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        return false;
    }

}
