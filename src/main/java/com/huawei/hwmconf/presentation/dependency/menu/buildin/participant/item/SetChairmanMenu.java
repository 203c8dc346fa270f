/*
 * Builds the entry for handing the host role to another participant. The labels, id and item type
 * are constant, it has no icon and it is never checked. It is visible only when all four checks
 * hold: the local user is host, the target is not the user, the target is in the conference, and
 * the target's device type is not CLIENT_DEVICE_OTHER.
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

@OpenSdkClass(name = "SetChairmanMenu")
public class SetChairmanMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_set_chair;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_set_chairman;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        // Unlike the remove and rename entries, a co-host does not qualify here; only the host
        // does.
        boolean isHost = (selfRole == ConfRole.ROLE_HOST);
        boolean selfCheck = !item.getIsSelf();
        boolean state = item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF;
        // An attendee whose device type is CLIENT_DEVICE_OTHER never gets this entry, even while
        // in the conference.
        boolean isClientDeviceTypeNotOther = item.getClientDeviceType() != ClientDeviceType.CLIENT_DEVICE_OTHER;
        return isHost && selfCheck && state && isClientDeviceTypeNotOther;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_TRANSFER_CHAIRMAN";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return false;
    }
}
