/*
 * Built-in more-list entry of fixed resource ids whose label toggles with its checked state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 开始/停止共享
@OpenSdkClass(name = "StartOrStopShareMenu")
public class StartOrStopShareMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_start_or_stop_share;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so this entry has no icon.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_share_str;
    }

    @Override
    public int getCheckedText() {
        // The same start and stop label pair as ShareMenu, told apart from it only by id and the
        // missing icon.
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str;
    }
}
