/*
 * Built-in menu entry of fixed resource ids whose label switches with its checked state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 举手
@OpenSdkClass(name = "HandsMenu")
public class HandsMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_menu_hands;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_hands_up;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_handup;
    }

    @Override
    public int getCheckedText() {
        // getTextRes and getUnCheckedText share one string, but the checked state gets its own
        // label, while the icon from getImage stays the same in both states.
        return com.huawei.cloudlink.permission.R.string.hwmconf_put_hands_down;
    }
}
