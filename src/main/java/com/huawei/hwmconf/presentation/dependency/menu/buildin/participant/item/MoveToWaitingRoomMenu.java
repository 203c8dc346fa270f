/*
 * Runs a chain of early-return checks, logging each rejection reason, to decide whether the
 * move-to-waiting-room item is offered. The checks run in order: null target, target role, own
 * role, conference waiting-room support, departed state, device type. The own row can never pass:
 * a host or cohost is rejected as a target, and anyone else fails the own-role check. The item is
 * never checked and uses one text, taken from the UI module's resources. Its type string is
 * constant.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Menu for move attendee to waiting room, only host and cohost can do this action
 */
@OpenSdkClass(name = "MoveToWaitingRoomMenu")
public class MoveToWaitingRoomMenu implements IConfMenuWithState {
    private static final String TAG = "MoveToWaitingRoomMenu";

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_move_to_waiting_room;
    }

    @Override
    public int getTextRes() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    @Override
    public int getCheckedText() {
        return R.string.hwmconf_waiting_room_move_to_waiting_room;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        if (participantModel == null) {
            HCLog.i(TAG,  "isVisible participantModel is null!");
            return false;
        }

        // Host and cohost rows are rejected before the user's own role is read, so no host role
        // can move another host or cohost.
        if (participantModel.getRole() == ConfRole.ROLE_HOST || participantModel.getRole()
                == ConfRole.ROLE_COHOST) {
            HCLog.i(TAG, "isVisible getRole is ROLE_HOST or ROLE_COHOST.");
            return false;
        }

        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        boolean selfRoleHost = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;

        if (!selfRoleHost) {
            HCLog.i(TAG, "isVisible selfConfRole is not ROLE_HOST and ROLE_COHOST.");
            return false;
        }

        // 获取等候室开关
        boolean confSupportWaitingRoom = SDK.getConfStateApi().getConfSupportWaitingRoom();

        if (!confSupportWaitingRoom) {
            HCLog.i(TAG, "isVisible getConfSupportWaitingRoom is false.");
            return false;
        }

        // Only departed attendees are excluded here; other states, such as calling, pass this
        // check.
        if (participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            HCLog.i(TAG, "isVisible participant is leave.");
            return false;
        }

        // Board and other device types are rejected, and the log records which device type it was.
        if (participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_BOARD
                || participantModel.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_OTHER) {
            HCLog.i(TAG, "isVisible participant is board or pstn, clientDeviceType: "
                    + participantModel.getClientDeviceType());
            return false;
        }

        // Example: a cohost viewing an in-conference mobile attendee, with the waiting room
        // enabled, passes every check and reaches here.
        return true;
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        return "CONF_CONTROL_MOVE_TO_WAITING_ROOM";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
