/*
 * Built-in more-list entry of constant resource ids, with no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;

// 聊天
@OpenSdkClass(name = "ChatMenu")
public class ChatMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_chat_btn;
    }

    @Override
    public int getImage() {
        // Gives a real drawable, whereas several more-list entries here return 0 and so have no
        // icon.
        return R.drawable.hwmconf_toolbar_btn_chat;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }

    @Override
    public int getCheckedText() {
        // All three labels are the same chat string, so checking the item changes nothing.
        return com.huawei.cloudlink.permission.R.string.hwmconf_chat;
    }
}
