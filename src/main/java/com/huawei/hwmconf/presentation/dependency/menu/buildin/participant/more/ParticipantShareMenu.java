/*
 * Built-in entry for the participant list's more menu, made only of constant resource ids.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 分享会议
@OpenSdkClass(name = "ParticipantShareMenu")
public class ParticipantShareMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_download_link_share;
    }

    @Override
    public int getImage() {
        // Same drawable as ShareConfLinkMenu, but the label is the general share string and the id
        // is its own.
        return R.drawable.hwmconf_share;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_str;
    }

    @Override
    public int getCheckedText() {
        // All three labels are one string, so checking the item changes no text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_str;
    }
}
