/*
 * Built-in menu entry of fixed resource ids whose label toggles with its checked state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 共享
@OpenSdkClass(name = "ShareMenu")
public class ShareMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_share_screen;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_share;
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
        // The checked label is the stop-share string. StartOrStopShareMenu returns the same pair
        // of labels, but with its own id and no icon.
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str;
    }
}
