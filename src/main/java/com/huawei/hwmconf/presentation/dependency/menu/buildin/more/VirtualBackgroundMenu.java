/*
 * Built-in more-list entry of constant resource ids, holding no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 虚拟背景
@OpenSdkClass(name = "VirtualBackgroundMenu")
public class VirtualBackgroundMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_virtual_bg;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so this entry supplies no icon.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_virtual_background_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_virtual_background_str;
    }

    @Override
    public int getCheckedText() {
        // Identical to getTextRes and getUnCheckedText, so the label stays fixed whether checked
        // or not.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_virtual_background_str;
    }
}
