/*
 * Lets a host supply the item list for each meeting screen and receive clicks on its own items,
 * reported by menu id together with the current conference info.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

// Builds the menus of the meeting screens and handles clicks on the host's own menus.
public interface IConfMenuHandle {
    List<IConfMenu> buildAudioCallMenuItems();

    List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean showToolbarParticipant);

    List<IConfMenu> buildVideoCallMoreMenuItems();

    List<IConfMenu> buildConfMoreMenuItems();

    List<IConfMenu> buildParticipantMoreMenuItems();

    List<IConfMenu> buildParticipantItemMenuItems();

    void onClickCustomMenu(int id, ConfInfo info);
}
