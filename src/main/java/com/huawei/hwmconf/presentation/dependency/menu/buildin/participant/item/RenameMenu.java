/*
 * Builds the rename entry for a participant row. The id and the label are the same in every state,
 * there is no icon and it is never checked. Visibility comes from the local role, the target's
 * role and the target's conference state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

@OpenSdkClass(name = "RenameMenu")
public class RenameMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_rename;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        ConfRole selfRole = SDK.getConfStateApi().getSelfRole();
        boolean isCoHost = (selfRole == ConfRole.ROLE_COHOST);
        boolean isHost = (selfRole == ConfRole.ROLE_HOST);

        // The user's own row always shows rename, even outside the conference or without host
        // rights. For anyone else, the caller must be host, or co-host targeting a non-host,
        // non-co-host attendee, and the target must be in the conference. For example, a co-host
        // sees it on an in-conference attendee but never on the host.
        return item.getIsSelf() || ((isHost || (isCoHost
                && (item.getRole() != ConfRole.ROLE_HOST && item.getRole() != ConfRole.ROLE_COHOST)))
                && item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        return "CONF_CONTROL_CHANGE_NICK_NAME";
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        return false;
    }
}
