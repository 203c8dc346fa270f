/*
 * Built-in menu entry made only of constant resource ids, so it keeps no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 更多
@OpenSdkClass(name = "MoreMenu")
public class MoreMenu implements IConfMenu {
    @Override
    public int getId() {
        // Like MicMenu and ParticipantMenu, its id is one of the in-meeting button ids.
        return R.id.hwmconf_inmeeting_more_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_contact_detail_menu;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }

    @Override
    public int getCheckedText() {
        // All three labels are the same string, so checking the item never changes its text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_more;
    }
}
