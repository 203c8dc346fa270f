/*
 * Built-in menu entry returning constant resource ids, one label for all states.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 分享会议链接
@OpenSdkClass(name = "ShareConfLinkMenu")
public class ShareConfLinkMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_share_conf_link;
    }

    @Override
    public int getImage() {
        // Same drawable as ParticipantShareMenu; the two entries differ in id and label.
        return R.drawable.hwmconf_share;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_conf_link_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_conf_link_str;
    }

    @Override
    public int getCheckedText() {
        // Identical to the other two labels, so the checked state leaves the text unchanged.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_share_conf_link_str;
    }
}
