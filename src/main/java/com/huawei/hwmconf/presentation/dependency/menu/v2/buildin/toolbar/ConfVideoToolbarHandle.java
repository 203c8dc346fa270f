/*
 * Builds the menus for a video conference. It matches the audio-conference handle except in three
 * places: the toolbar swaps SpeakerMenu for CameraMenu, the "more" list gains SwitchCameraMenu,
 * and the audio/video setting group gains the beauty and pipSelf switches. Lists and menu objects
 * are new on each call, and the screen-share check is the only runtime condition.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InterpretMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class ConfVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Four or five entries: mic, camera, optional share, participants, more. This toolbar has
        // no SpeakerMenu.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        menuItems.add(new ParticipantMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Seven fixed entries. SwitchCameraMenu sits just before ConfSettingMenu, so settings
        // stays last.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new ChatMenu());
        menuItems.add(new InterpretMenu());
        menuItems.add(new HandsUpOrDownMenu());
        menuItems.add(new InviteMoreMenu());
        menuItems.add(new OpenOrCloseRecordMenu());
        menuItems.add(new SwitchCameraMenu());
        menuItems.add(new ConfSettingMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        // Three switches, all passing true as the third argument: howlingDetection, beauty and
        // pipSelf. The call-video handle has the last two but not the first.
        List<IConfMenu> audioVideoMenuItems = new ArrayList<>();

        SwitchMenu howlingDetection =
            new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection, R.string.hwmconf_setting_howling_detect,
                true);
        // These use the same id and text resources as the call-video setting list, so both video
        // setting trees share these two switch ids.
        SwitchMenu beauty = new SwitchMenu(R.id.hwmconf_confsetting_beauty, R.string.hwmconf_setting_beauty, true);
        SwitchMenu pipSelf = new SwitchMenu(R.id.hwmconf_confsetting_hide_self, R.string.hwmconf_setting_pip, true);

        audioVideoMenuItems.add(howlingDetection);
        audioVideoMenuItems.add(beauty);
        audioVideoMenuItems.add(pipSelf);

        List<IConfMenu> confInControlMenuItems = new ArrayList<>();

        // Lock and the allow-join TextMenu form the conf-in-control group; lock passes false,
        // matching the participant-permission switches.
        SwitchMenu lockMeetingMenu =
            new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting, R.string.hwmconf_lock, false);
        // The second string resource, hwmconf_everyone, is fixed here; this class does not set it
        // from conference state.
        TextMenu allowJoinConfMenu = new TextMenu(R.id.hwmconf_confsetting_allow_join_conf,
            R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone);
        confInControlMenuItems.add(lockMeetingMenu);
        confInControlMenuItems.add(allowJoinConfMenu);

        List<IConfMenu> participantPermissionMenuItems = new ArrayList<>();
        // The unmute, sharing and chat switches are added in that order, and all pass false.
        SwitchMenu allowUnmuteMenuMenu =
            new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute, R.string.hwmconf_allow_ummute_self, false);
        SwitchMenu allowSharingMenu =
            new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing, R.string.hwmconf_allow_sharing, false);
        SwitchMenu allowChatMenu =
            new SwitchMenu(R.id.hwmconf_confsetting_allow_chat, R.string.hwmconf_menu_allow_chat, false);

        participantPermissionMenuItems.add(allowUnmuteMenuMenu);
        participantPermissionMenuItems.add(allowSharingMenu);
        participantPermissionMenuItems.add(allowChatMenu);

        MenuContainer participantPermission =
            new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission,
                R.string.hwmconf_setting_participant_permission, participantPermissionMenuItems);

        // The common group again holds only the network-detection router with its cloudlink route
        // string.
        List<IConfMenu> commonMenuItems = new ArrayList<>();

        commonMenuItems.add(
            new RouterMenu(R.id.hwmconf_confsetting_network_detect, R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection"));

        // As in the audio handle, construction order differs from the final order; only the four
        // add calls at the end decide group order.
        MenuContainer common =
            new MenuContainer(R.id.hwmconf_setting_menu_common, R.string.hwmconf_setting_common, commonMenuItems);
        MenuContainer confInControl =
            new MenuContainer(R.id.hwmconf_setting_menu_security, R.string.hwmconf_setting_conf_in_control,
                confInControlMenuItems);
        MenuContainer audioVideo =
            new MenuContainer(R.id.hwmconf_setting_menu_audio_video, R.string.hwmconf_setting_audio_video,
                audioVideoMenuItems);

        // Resulting group order: audio/video, conf-in-control, participant permission, common. No
        // container is skipped, so each group is present even if its child list were empty.
        menuItems.add(audioVideo);
        menuItems.add(confInControl);
        menuItems.add(participantPermission);
        menuItems.add(common);
        return menuItems;
    }
}
