/*
 * Builds the three menu lists for a video call: the toolbar buttons, the entries behind the
 * toolbar's more button, and a two-group settings tree. Each method creates a new ArrayList filled
 * with new menu objects on every call. Nothing is stored between calls or shared among the
 * methods, so they can be called in any order. Only the toolbar depends on runtime state, read at
 * build time: screen-share support and the logged-in conference server type.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.LoginConfServerType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :视频呼叫会控菜单工厂
 */
public class CustomCallVideoToolbarHandle implements IToolbarMenuStrategy {

    /**
     * The add order is the toolbar order. Mic, speaker and camera are always first, and the more
     * button is always last.
     */
    @Override
    public List<IConfMenu> buildMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MicMenu());
        menus.add(new SpeakerMenu());
        menus.add(new CameraMenu());
        // Share is added only when TupConfig reports that screen share is needed. For example,
        // with share enabled and an RTC login, the list is mic, speaker, camera, share, more,
        // which is five items.
        if (TupConfig.isNeedScreenShare()) {
            menus.add(new ShareMenu());
        }
        // Invite is left out only when the current login's conference server type is RTC. The
        // login state is read fresh on each build, so the list can differ between two calls.
        if (SDK.getLoginApi().getLoginStateInfo().getConfServerType() != LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
            menus.add(new InviteMenu());
        }

        menus.add(new MoreMenu());
        return menus;
    }

    /**
     * Fixed list of five entries with no conditions. Both the video-to-audio and audio-to-video
     * call menus are added, and this method does not choose between them.
     */
    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> inMeetingMoreMenus = new ArrayList<>();
        inMeetingMoreMenus.add(new InviteMoreMenu());
        inMeetingMoreMenus.add(new SwitchCameraMenu());
        inMeetingMoreMenus.add(new CallVideoToAudioMenu());
        inMeetingMoreMenus.add(new CallAudioToVideoMenu());
        inMeetingMoreMenus.add(new ConfSettingMenu());
        return inMeetingMoreMenus;
    }

    /**
     * Returns a two-level tree: two MenuContainer groups, audio/video first and common second,
     * each wrapping its own child list.
     */
    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> audioVideoSettingMenu = new ArrayList<>();
        List<IConfMenu> menus = new ArrayList<>();
        // Both switches in this group pass true as the third argument. The conference handlers
        // pass false for their security and permission switches.
        IConfMenu beautySettingMenu = new SwitchMenu(R.id.hwmconf_confsetting_beauty,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_beauty, true);
        IConfMenu hideOrShowSelfMenu = new SwitchMenu(R.id.hwmconf_confsetting_hide_self,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_pip, true);
        IConfMenu switchCame = new RouterMenu(R.id.hwmconf_confsetting_camera_direction,
                R.string.hwmconf_auto, "cloudlink://hwmeeting/cameradirection");
        audioVideoSettingMenu.add(beautySettingMenu);
        audioVideoSettingMenu.add(hideOrShowSelfMenu);
        audioVideoSettingMenu.add(switchCame);
        // The audio/video and common group ids match those used by the two conference handlers, so
        // code keyed on them finds the same groups with fewer children.
        IConfMenu audioVideoSetting = new MenuContainer(R.id.hwmconf_setting_menu_audio_video,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_audio_video, audioVideoSettingMenu);
        List<IConfMenu> commonSettingMenu = new ArrayList<>();
        commonSettingMenu.add(new RouterMenu(R.id.hwmconf_confsetting_network_detect,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection"));
        IConfMenu commonSetting = new MenuContainer(R.id.hwmconf_setting_menu_common,
                com.huawei.cloudlink.permission.R.string.hwmconf_setting_common, commonSettingMenu);
        menus.add(audioVideoSetting);
        menus.add(commonSetting);
        return menus;
    }
}
