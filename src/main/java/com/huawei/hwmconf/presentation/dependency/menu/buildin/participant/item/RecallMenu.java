/*
 * Offers recalling a participant who has left the conference. It is shown to a host or cohost on
 * another attendee's row, but only if no entry in the SDK's video attendee list still present with
 * the same number exists. The item is never checked, and its text and type are constant.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

@OpenSdkClass(name = "RecallMenu")
public class RecallMenu implements IConfMenuWithState {

    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_redial;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_recall;
    }

    @Override
    public boolean isVisible(AttendeeInfo participantModel) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isHost = selfRole == ConfRole.ROLE_COHOST || selfRole == ConfRole.ROLE_HOST;

        // Because && short-circuits, the attendee list is scanned only when the role, self and
        // departed checks already hold.
        return isHost && !participantModel.getIsSelf() &&
                participantModel.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED &&
                !existMultiTerminal(participantModel);
    }

    /**
     * 判断该与会者是否存在多终端
     *
     * @param participantModel 与会者
     * @return 是否存在多终端
     */
    private boolean existMultiTerminal(AttendeeInfo participantModel) {
        List<AttendeeInfo> videoTotalParticipants =
                SDK.getConfStateApi().getVideoAttendeeList();
        // A null or empty list means no other terminal is found, so recall stays available.
        if (null != videoTotalParticipants && !videoTotalParticipants.isEmpty()) {
            // The departed participant itself may appear in the list. Its departed state keeps it
            // from blocking its own recall.
            for (int index = 0; index < videoTotalParticipants.size(); index++) {
                AttendeeInfo videoTotalParticipant = videoTotalParticipants.get(index);
                // Matching is by number, so any listed entry with the same number that has not left,
                // such as a second device, blocks recall; null and left entries are skipped.
                if (null != videoTotalParticipant &&
                        videoTotalParticipant.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED &&
                        videoTotalParticipant.getNumber().equals(participantModel.getNumber())) {
                    return true;
                }
            }
        }
        // No active entry with the same number was found, so recall is allowed.
        return false;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public String getItemType(AttendeeInfo participantModel) {
        return "CONF_CONTROL_RECALL";
    }

    @Override
    public boolean isChecked(AttendeeInfo participantModel) {
        return false;
    }

}
