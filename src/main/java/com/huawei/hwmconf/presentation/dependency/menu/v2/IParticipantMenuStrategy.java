/*
 * Splits the participant list's menus into four lists, each built on request; implementations
 * decide which IConfMenu items appear and in what order.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

// The menus of the participant list: its toolbar, the toolbar's "more" list and each attendee's items.
public interface IParticipantMenuStrategy {
    List<IConfMenu> buildParticipantToolbarMenuItems();

    List<IConfMenu> buildParticipantToolbarMoreMenuItems();

    List<IConfMenu> buildParticipantMoreMenuItems();

    List<IConfMenu> buildParticipantItemMenuItems();
}
