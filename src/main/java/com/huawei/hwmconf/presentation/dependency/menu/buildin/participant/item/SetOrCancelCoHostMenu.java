/*
 * Builds a toggle entry that grants or withdraws co-host. Its checked state is the target's
 * current role, so one menu id serves both actions: a co-host target shows the rescind text and an
 * attendee shows the set text, while getItemType is the same for both. It is visible when the
 * local user is host, the conference supports co-hosts, and the target is a desktop, mobile or pad
 * client with the attendee or co-host role that has not left.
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

@OpenSdkClass(name = "SetOrCancelCoHostMenu")
public class SetOrCancelCoHostMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_set_cohost;
    }

    @Override
    public int getTextRes() {
        // The default text is the rescind label, the same as the checked text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_rescinded_co_host;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_co_host;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_rescinded_co_host;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        if (item != null) {
            ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
            boolean isHost = (selfRole == ConfRole.ROLE_HOST);
            boolean isCanSetCoHost = item.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_DESKTOP
                    || item.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE
                    || item.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD;
            // Hosts and audience members are excluded, since only attendee and co-host targets
            // qualify. Of the attendee states, only the left state hides the entry.
            boolean power = isHost && isCanSetCoHost && SDK.getConfStateApi().getConfSupportCohost()
                    && (item.getRole() == ConfRole.ROLE_ATTENDEE || item.getRole() == ConfRole.ROLE_COHOST)
                    && item.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED;
            return power;
        }
        return false;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_SET_OR_CANCLE_COHOST";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return item.getRole() == ConfRole.ROLE_COHOST;
    }
}
