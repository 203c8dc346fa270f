/*
 * Builds the toolbar for an audio call: mic, speaker, optional share, optional invite, then
 * TransVideoMenu, all made fresh on each call. It returns null for both the "more" list and the
 * setting list.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.LoginConfServerType;

import java.util.ArrayList;
import java.util.List;

public class CallAudioToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        // Share is added only when TupConfig reports that screen sharing is needed; otherwise the
        // list is one entry shorter.
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        // Invite is left out when the login's conference server type is RTC, and any other server
        // type keeps it.
        if (SDK.getLoginApi().getLoginStateInfo().getConfServerType()
                != LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
            menuItems.add(new InviteMenu());
        }
        menuItems.add(new TransVideoMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // This returns null, not an empty list, so callers must check before iterating; the
        // setting list below does the same.
        return null;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        return null;
    }
}
