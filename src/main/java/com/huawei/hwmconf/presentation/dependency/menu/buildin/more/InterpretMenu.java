/*
 * Built-in more-list entry of constant resource ids, with no state of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 同声传译
@OpenSdkClass(name = "InterpretMenu")
public class InterpretMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_simul_interpret;
    }

    @Override
    public int getImage() {
        // 0 is never a valid Android resource id, so this entry provides no icon.
        return 0;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_interpretation_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_interpretation_str;
    }

    @Override
    public int getCheckedText() {
        // Identical to getTextRes and getUnCheckedText, so the label is fixed whatever the checked
        // state.
        return com.huawei.cloudlink.permission.R.string.hwmconf_menu_interpretation_str;
    }
}
