/*
 * Builds the menus for an audio conference: a toolbar with participant and more entries, a
 * six-item "more" list, and a four-group setting tree. Unlike the call handles, it has no
 * server-type check, and InviteMoreMenu sits in the "more" list rather than the toolbar. Each call
 * builds new lists and objects, and the only runtime condition is the screen-share check in the
 * toolbar.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InterpretMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class ConfAudioToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Four or five entries. ShareMenu is inserted between SpeakerMenu and ParticipantMenu only
        // when TupConfig reports that screen sharing is needed.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        menuItems.add(new ParticipantMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Six fixed entries with ConfSettingMenu last; unlike the video version, there is no
        // SwitchCameraMenu.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new ChatMenu());
        menuItems.add(new InterpretMenu());
        menuItems.add(new HandsUpOrDownMenu());
        menuItems.add(new InviteMoreMenu());
        menuItems.add(new OpenOrCloseRecordMenu());
        menuItems.add(new ConfSettingMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        // The audio/video group holds the single howlingDetection switch, with no beauty or
        // pipSelf switches, and this handle adds no camera entries.
        List<IConfMenu> audioVideoMenuItems = new ArrayList<>();

        SwitchMenu howlingDetection =
            new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection, R.string.hwmconf_setting_howling_detect,
                true);
        audioVideoMenuItems.add(howlingDetection);

        List<IConfMenu> confInControlMenuItems = new ArrayList<>();
        // Lock passes false as the third argument, like all three participant-permission switches;
        // only howlingDetection here passes true.
        SwitchMenu lockMeetingMenu =
            new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting, R.string.hwmconf_lock, false);
        // This TextMenu takes a second string resource, hwmconf_everyone, in place of a switch
        // flag or a route.
        TextMenu allowJoinConfMenu = new TextMenu(R.id.hwmconf_confsetting_allow_join_conf,
            R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone);
        confInControlMenuItems.add(lockMeetingMenu);
        confInControlMenuItems.add(allowJoinConfMenu);

        List<IConfMenu> participantPermissionMenuItems = new ArrayList<>();
        // Three switches go into the participant-permission group in the order unmute, sharing,
        // chat.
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

        List<IConfMenu> commonMenuItems = new ArrayList<>();

        commonMenuItems.add(
            new RouterMenu(R.id.hwmconf_confsetting_network_detect, R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection"));

        // The containers are created in the order common, confInControl, audioVideo, but the add
        // calls below decide the returned order. Reordering those four adds reorders the groups;
        // reordering the constructors does not.
        MenuContainer common =
            new MenuContainer(R.id.hwmconf_setting_menu_common, R.string.hwmconf_setting_common, commonMenuItems);
        // The conf-in-control group uses the id R.id.hwmconf_setting_menu_security with the
        // conf_in_control title.
        MenuContainer confInControl =
            new MenuContainer(R.id.hwmconf_setting_menu_security, R.string.hwmconf_setting_conf_in_control,
                confInControlMenuItems);
        MenuContainer audioVideo =
            new MenuContainer(R.id.hwmconf_setting_menu_audio_video, R.string.hwmconf_setting_audio_video,
                audioVideoMenuItems);
        // Resulting group order: audio/video, conf-in-control, participant permission, common.
        menuItems.add(audioVideo);
        menuItems.add(confInControl);
        menuItems.add(participantPermission);
        menuItems.add(common);
        return menuItems;
    }
}
