/*
 * Splits the toolbar's menus into three lists built on request; implementations choose the items
 * and their order.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

// The menus of the meeting toolbar: its buttons, the "more" list and the settings page.
public interface IToolbarMenuStrategy {
    List<IConfMenu> buildMenuItems();

    List<IConfMenu> buildMoreMenuItems();

    List<IConfMenu> buildSettingMenuItems();
}
