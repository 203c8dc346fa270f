/*
 * Supplies a fixed menu entry through the IConfMenu getters: a view id from this module's R class
 * and label strings from the permission module's R class, with no state checks.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 网络检测
@OpenSdkClass(name = "NetworkCheckMenu")
public class NetworkCheckMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_network_check;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so no icon is named.
        return 0;
    }

    @Override
    public int getTextRes() {
        // All three label getters return this one string, so the checked and unchecked states read
        // the same.
        return com.huawei.cloudlink.permission.R.string.hwmconf_network_check;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_network_check;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_network_check;
    }
}
