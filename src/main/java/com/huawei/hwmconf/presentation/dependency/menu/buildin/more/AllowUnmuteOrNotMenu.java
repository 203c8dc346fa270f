/*
 * Supplies a two-label menu entry through the IConfMenu getters: a view id from this module's R
 * class and strings from the permission module's R class, with no state checks of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 允许静音方解除静音，或者禁止被解除静音
@OpenSdkClass(name = "AllowUnmuteOrNotMenu")
public class AllowUnmuteOrNotMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_allow_unmute_self;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        // The default text is the allow string, shared with the unchecked label, while the checked
        // label switches to the not-allow string.
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_unmute_fixed;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_allow_unmute_fixed;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_not_allow_unmute;
    }
}
