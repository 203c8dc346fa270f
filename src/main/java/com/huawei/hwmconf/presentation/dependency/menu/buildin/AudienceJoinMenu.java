/*
 * Built-in menu entry whose getters all return fixed resource ids, so it holds no state and every
 * instance behaves the same.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 观众加入
@OpenSdkClass(name = "AudienceJoinMenu")
public class AudienceJoinMenu implements IConfMenu {
    @Override
    public int getId() {
        // Entries are told apart by this id, the value that click handlers such as
        // onClickCustomMenu receive.
        return R.id.hwmconf_menu_audience_join;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_allow_audience_join;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }

    @Override
    public int getUnCheckedText() {
        // Same string as getTextRes and getCheckedText, so the label never changes with the
        // checked state.
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_webinar_allow_audience_join_btn;
    }
}
