/*
 * Implements IConfMenu with id R.id.conf_setting_menu_vote. Unlike the other entries, its image
 * comes from R.mipmap (ic_vote) rather than R.drawable. All three text getters return
 * R.string.menu_custom_vote.
 */
package com.huawei.hwmdemo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmdemo.R;

public class CustomVoteMenu implements IConfMenu {
    @Override
    public int getId() {
        return R.id.conf_setting_menu_vote;
    }

    @Override
    public int getImage() {
        return R.mipmap.ic_vote;
    }

    @Override
    public int getTextRes() {
        return R.string.menu_custom_vote;
    }

    @Override
    public int getCheckedText() {
        return R.string.menu_custom_vote;
    }

    @Override
    public int getUnCheckedText() {
        return R.string.menu_custom_vote;
    }
}
