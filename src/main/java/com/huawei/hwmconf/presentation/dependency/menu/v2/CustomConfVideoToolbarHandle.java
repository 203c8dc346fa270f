/*
 * Builds the menu lists for a video conference: toolbar buttons, the more-button list, and a
 * four-group settings tree. Every call returns new lists of new menu objects, so the methods keep
 * no state and can be called in any order. The screen-share check in buildMenuItems is the only
 * runtime condition; the other two lists are fixed. Unlike the audio conference handler, every
 * string here comes from this module's R. The tree also adds camera-related switches and a
 * waiting-room switch.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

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
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.VirtualBackgroundMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :视频会议会控菜单工厂
 */
public class CustomConfVideoToolbarHandle implements IToolbarMenuStrategy {

    /**
     * Toolbar order is mic, camera, optional share, participants, more. There is no speaker
     * button, unlike the audio conference and video call toolbars.
     */
    @Override
    public List<IConfMenu> buildMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MicMenu());
        menus.add(new CameraMenu());
        // With screen share needed, the toolbar has five items. Without it there are four, and
        // participants moves up to index 2.
        if (TupConfig.isNeedScreenShare()) {
            menus.add(new ShareMenu());
        }
        menus.add(new ParticipantMenu());
        menus.add(new MoreMenu());
        return menus;
    }

    /**
     * Eight fixed entries. The first five match the audio conference more list. Switch camera and
     * virtual background come next, ahead of the settings entry, which stays last.
     */
    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> inMeetingMoreMenus = new ArrayList<>();
        inMeetingMoreMenus.add(new ChatMenu());
        inMeetingMoreMenus.add(new InterpretMenu());
        inMeetingMoreMenus.add(new HandsUpOrDownMenu());
        inMeetingMoreMenus.add(new InviteMoreMenu());
        inMeetingMoreMenus.add(new OpenOrCloseRecordMenu());
        // These two camera-related entries have no counterpart in the audio conference more list.
        inMeetingMoreMenus.add(new SwitchCameraMenu());
        inMeetingMoreMenus.add(new VirtualBackgroundMenu());
        inMeetingMoreMenus.add(new ConfSettingMenu());
        return inMeetingMoreMenus;
    }

    /**
     * The tree has the same four groups and group ids as the audio conference handler, with extra
     * children in the audio/video and security groups.
     */
    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> audioVideoSettingMenu = new ArrayList<>();
        // Audio/video children in order: howling detection, beauty, self-view, then camera
        // direction. All three switches pass true as the third argument.
        IConfMenu echoSettingMenu = new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection,
                R.string.hwmconf_setting_howling_detect, true);
        IConfMenu beautySettingMenu = new SwitchMenu(R.id.hwmconf_confsetting_beauty,
                R.string.hwmconf_setting_beauty, true);
        IConfMenu hideOrShowSelfMenu = new SwitchMenu(R.id.hwmconf_confsetting_hide_self,
                R.string.hwmconf_setting_pip, true);
        IConfMenu switchCame = new RouterMenu(R.id.hwmconf_confsetting_camera_direction,
                R.string.hwmconf_auto, "cloudlink://hwmeeting/cameradirection");
        audioVideoSettingMenu.add(echoSettingMenu);
        audioVideoSettingMenu.add(beautySettingMenu);
        audioVideoSettingMenu.add(hideOrShowSelfMenu);
        audioVideoSettingMenu.add(switchCame);
        IConfMenu audioVideoSetting = new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                R.string.hwmconf_setting_audio_video, audioVideoSettingMenu);

        // 添加安全设置菜单
        List<IConfMenu> securitySettingMenu = new ArrayList<>();
        IConfMenu confLockSetting = new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting,
                R.string.hwmconf_lock, false);
        securitySettingMenu.add(confLockSetting);
        IConfMenu allowJoinConfSetting = new TextMenu(R.id.hwmconf_confsetting_allow_join_conf,
                R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone);
        securitySettingMenu.add(allowJoinConfSetting);
        // The waiting-room switch follows the join-permission text entry and passes false. That
        // gives three security children, against two in the audio conference.
        IConfMenu enableWaitingroomSetting = new SwitchMenu(R.id.hwmconf_confsetting_enable_waiting_room,
                R.string.hwmconf_enable_waiting_room, false);
        securitySettingMenu.add(enableWaitingroomSetting);
        IConfMenu securitySetting = new MenuContainer(R.id.hwmconf_setting_menu_security,
                R.string.hwmconf_setting_conf_in_control, securitySettingMenu);

        // 添加与会者权限设置菜单
        List<IConfMenu> participantSettingMenu = new ArrayList<>();
        // Participant-permission children match the audio conference handler: unmute, sharing and
        // chat switches all passing false, then a record-permission RouterMenu.
        IConfMenu unmuteSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute,
                R.string.hwmconf_allow_ummute_self, false);
        IConfMenu shareSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing,
                R.string.hwmconf_allow_sharing, false);
        IConfMenu allowChatSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_chat,
                R.string.hwmconf_menu_allow_chat, false);
        // As in the audio conference handler, the record-permission entry gets an empty route,
        // while the network-detection and feedback entries below carry cloudlink routes.
        IConfMenu allowRecordSetting = new RouterMenu(R.id.hwmconf_confsetting_local_record_permission,
                R.string.hwmconf_allow_record, "");
        participantSettingMenu.add(unmuteSetting);
        participantSettingMenu.add(shareSetting);
        participantSettingMenu.add(allowChatSetting);
        participantSettingMenu.add(allowRecordSetting);
        IConfMenu participantSetting = new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission,
                R.string.hwmconf_setting_participant_permission, participantSettingMenu);

        // 添加常规设置菜单
        List<IConfMenu> commonSettingMenu = new ArrayList<>();
        IConfMenu networkDetect = new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                R.string.hwmconf_network_check, "cloudlink://hwmeeting/networkdetection");
        commonSettingMenu.add(networkDetect);
        RouterMenu feedbackMenu = new RouterMenu(R.id.hwmconf_confsetting_feedback_btn,
                R.string.hwmconf_feedback, "cloudlink://hwmeeting/login?action=feedback");
        commonSettingMenu.add(feedbackMenu);
        IConfMenu commonSetting = new MenuContainer(R.id.hwmconf_setting_menu_common,
                R.string.hwmconf_setting_common, commonSettingMenu);

        // 添加到主菜单
        List<IConfMenu> menus = new ArrayList<>();
        // These adds fix the group order of the returned list: audio/video, security, participant
        // permission, then common.
        menus.add(audioVideoSetting);
        menus.add(securitySetting);
        menus.add(participantSetting);
        menus.add(commonSetting);
        return menus;
    }
}
