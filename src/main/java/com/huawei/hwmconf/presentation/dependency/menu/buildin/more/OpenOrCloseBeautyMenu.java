/*
 * Supplies a two-label menu entry through the IConfMenu getters: a view id from this module's R
 * class and strings from the permission module's R class, with no state checks of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 打开或者关闭美化
@OpenSdkClass(name = "OpenOrCloseBeautyMenu")
public class OpenOrCloseBeautyMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_open_or_close_beauty;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        // The default text is the close string, matching getCheckedText rather than the open
        // string used when unchecked.
        return com.huawei.cloudlink.permission.R.string.hwmconf_close_beauty_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_open_beauty_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_close_beauty_fixed;
    }
}
