/*
 * Supplies a two-label menu entry through the IConfMenu getters: a view id from this module's R
 * class and strings from the permission module's R class, with no state checks of its own.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 锁定或解锁共享
@OpenSdkClass(name = "LockOrUnlockShareMenu")
public class LockOrUnlockShareMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_more_menu_lock_or_unlock_share;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        // The default text is the share-lock string, shared with the unchecked label, while the
        // checked label switches to share-unlock.
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_lock;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_lock;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_unlock;
    }
}
