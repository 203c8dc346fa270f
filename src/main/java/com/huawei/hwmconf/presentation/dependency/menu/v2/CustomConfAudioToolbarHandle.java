/*
 * Builds the menu lists for an audio-only conference: the toolbar row, the list behind its more
 * button, and a settings tree of four groups. Each call creates new lists holding new menu
 * objects, so no state is kept between calls or shared among the three methods. Only the toolbar
 * depends on runtime state, through the screen-share check; the more list and the settings tree
 * are fixed. Compared with the video conference handler, it has no camera, switch-camera,
 * virtual-background, beauty, self-view or waiting-room entries.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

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
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :语音会议会控菜单工厂
 */
public class CustomConfAudioToolbarHandle implements IToolbarMenuStrategy {

    /**
     * Toolbar order is mic, speaker, optional share, participants, more. That gives five items
     * when share is supported and four without it.
     */
    @Override
    public List<IConfMenu> buildMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MicMenu());
        menus.add(new SpeakerMenu());
        // When the share check fails, participants moves up to index 2 and the more button to
        // index 3.
        if (TupConfig.isNeedScreenShare()) {
            menus.add(new ShareMenu());
        }
        menus.add(new ParticipantMenu());
        menus.add(new MoreMenu());
        return menus;
    }

    /**
     * Six entries in a fixed order, ending with the conference settings entry. No entry depends on
     * any check.
     */
    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> inMeetingMoreMenus = new ArrayList<>();
        inMeetingMoreMenus.add(new ChatMenu());
        inMeetingMoreMenus.add(new InterpretMenu());
        inMeetingMoreMenus.add(new HandsUpOrDownMenu());
        inMeetingMoreMenus.add(new InviteMoreMenu());
        inMeetingMoreMenus.add(new OpenOrCloseRecordMenu());
        inMeetingMoreMenus.add(new ConfSettingMenu());
        return inMeetingMoreMenus;
    }

    /**
     * Returns four MenuContainer groups in display order: audio/video, security, participant
     * permissions, then common. Each group holds its own child list.
     */
    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> audioVideoSettingMenu = new ArrayList<>();
        // The audio/video group here holds only the howling-detection switch. It passes true as
        // its third argument, unlike the security and permission switches below.
        IConfMenu echoSettingMenu = new SwitchMenu(R.id.hwmconf_confsetting_whistle_detection,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_howling_detect, true);
        audioVideoSettingMenu.add(echoSettingMenu);
        IConfMenu audioVideoSetting = new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_audio_video, audioVideoSettingMenu);

        // 添加安全设置菜单
        List<IConfMenu> securitySettingMenu = new ArrayList<>();
        // The meeting-lock switch passes false as the third argument, as do all three
        // participant-permission switches.
        IConfMenu confLockSetting = new SwitchMenu(R.id.hwmconf_confsetting_lock_meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_lock, false);
        securitySettingMenu.add(confLockSetting);
        // TextMenu pairs a title with a value string. Here the value is the fixed "everyone"
        // resource id, not a value read from conference state.
        IConfMenu allowJoinConfSetting = new TextMenu(R.id.hwmconf_confsetting_allow_join_conf,
                R.string.hwmconf_allow_incoming_call, R.string.hwmconf_everyone);
        securitySettingMenu.add(allowJoinConfSetting);
        IConfMenu securitySetting = new MenuContainer(R.id.hwmconf_setting_menu_security,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_conf_in_control, securitySettingMenu);

        // 添加与会者权限设置菜单
        List<IConfMenu> participantSettingMenu = new ArrayList<>();
        // The unmute and sharing switches take strings from the permission module's R, while the
        // chat switch below uses this module's R.
        IConfMenu unmuteSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_unmute,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_ummute_self, false);
        IConfMenu shareSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_sharing,
                com.huawei.cloudlink.permission.R.string.hwmconf_allow_sharing, false);
        IConfMenu allowChatSetting = new SwitchMenu(R.id.hwmconf_confsetting_allow_chat,
                R.string.hwmconf_menu_allow_chat, false);
        IConfMenu allowRecordSetting = new RouterMenu(R.id.hwmconf_confsetting_local_record_permission,
                R.string.hwmconf_allow_record, "");
        participantSettingMenu.add(unmuteSetting);
        participantSettingMenu.add(shareSetting);
        participantSettingMenu.add(allowChatSetting);
        participantSettingMenu.add(allowRecordSetting);
        IConfMenu participantSetting = new MenuContainer(R.id.hwmconf_setting_menu_paticipant_permission,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_participant_permission,
                participantSettingMenu);

        // 添加常规设置菜单
        List<IConfMenu> commonSettingMenu = new ArrayList<>();
        // The common group order is network detection, then feedback. The feedback entry reaches
        // feedback through the login route with action=feedback as a query parameter.
        IConfMenu networkDetect = new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection");
        commonSettingMenu.add(networkDetect);
        RouterMenu feedbackMenu = new RouterMenu(R.id.hwmconf_confsetting_feedback_btn,
                com.huawei.cloudlink.permission.R.string.hwmconf_feedback,
                "cloudlink://hwmeeting/login?action=feedback");
        commonSettingMenu.add(feedbackMenu);
        IConfMenu commonSetting = new MenuContainer(R.id.hwmconf_setting_menu_common,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_common, commonSettingMenu);

        // 添加到主菜单
        List<IConfMenu> menus = new ArrayList<>();
        // These adds set the group order of the returned list. Changing them reorders the
        // sections.
        menus.add(audioVideoSetting);
        menus.add(securitySetting);
        menus.add(participantSetting);
        menus.add(commonSetting);
        return menus;
    }
}
