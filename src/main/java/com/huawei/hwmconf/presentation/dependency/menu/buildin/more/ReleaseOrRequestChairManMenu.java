/*
 * Supplies a menu item that lets the local user request or release the host role. Every query
 * reads the user's current role from the SDK conference state at call time. As a result, isChecked
 * and getItemType change together as soon as the role changes. While the user is host, the checked
 * text offers release; otherwise the unchecked text offers a request.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Menu for manage host, release host role or request host role
 */
@OpenSdkClass(name = "ReleaseOrRequestChairManMenu")
public class ReleaseOrRequestChairManMenu implements IConfMenu, IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_release_host;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_release_chairman;
    }

    @Override
    public boolean isVisible(AttendeeInfo participant) {
        boolean isMe = participant.getIsSelf();
        boolean isHost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        boolean hasHost = SDK.getConfStateApi().getConfHasHost();

        // The item appears only on the user's own row, and then only if they are already host or
        // the conference has no host. For example, a plain participant in a conference that has a
        // host evaluates true && (false || false), so the item is hidden.
        return isMe && (isHost || !hasHost);
    }

    @Override
    public boolean isChecked(AttendeeInfo participant) {
        boolean isHost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        return  isHost;
    }

    @Override
    public String getItemType(AttendeeInfo participant) {
        boolean isHost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        // This test is the same one isChecked uses, so a host gets the release type and anyone
        // else gets the request type.
        return isHost ? "CONF_CONTROL_RELEASE_CHAIRMAN" :
                "CONF_CONTROL_REQUEST_CHAIRMAN";
    }

    @Override
    public int getImage() {
        return 0;
    }
}
