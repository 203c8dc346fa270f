/*
 * Builds the "remove participant" entry for a participant row. Its id, labels and item type are
 * constant, it has no icon and it is never checked. Only visibility depends on live data: it reads
 * the local user's role from the conference state API and compares it with the target attendee's
 * role.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "RemoveMenu")
public class RemoveMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_remove;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_remove_participant;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isHost = (selfRole == ConfRole.ROLE_HOST);
        // A host may remove anyone. A co-host may remove only attendees whose role is neither host
        // nor co-host. Any other own role, such as a plain attendee, yields false.
        boolean roleCheck = isHost || (isCoHost && (item.getRole() != ConfRole.ROLE_HOST && item.getRole() != ConfRole.ROLE_COHOST));
        // The local user's own row never shows the entry, whatever the role.
        boolean selfCheck = !item.getIsSelf();
        return roleCheck && selfCheck;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_REMOVE_PARTICIPANT";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return false;
    }
}
