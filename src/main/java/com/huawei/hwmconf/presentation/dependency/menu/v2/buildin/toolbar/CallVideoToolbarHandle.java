/*
 * Builds the menus for a video call. The toolbar follows the audio-call one but adds CameraMenu
 * and ends with MoreMenu in place of TransVideoMenu. The setting list is a two-level tree of
 * MenuContainer groups that hold switch and router entries. Every method creates new lists and
 * menu objects per call and keeps no state.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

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
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.LoginConfServerType;

import java.util.ArrayList;
import java.util.List;

public class CallVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Yields four to six entries. Mic, speaker and camera are always present; share and invite
        // depend on the same two runtime checks as the audio-call toolbar; MoreMenu is always
        // last.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        menuItems.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        if (SDK.getLoginApi().getLoginStateInfo().getConfServerType()
                != LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC) {
            menuItems.add(new InviteMenu());
        }
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // CallVideoToAudioMenu and CallAudioToVideoMenu are both added without a check, so this
        // method does not choose between them.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new InviteMoreMenu());
        menuItems.add(new SwitchCameraMenu());
        menuItems.add(new CallVideoToAudioMenu());
        menuItems.add(new CallAudioToVideoMenu());
        menuItems.add(new ConfSettingMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        // Items go first into a child list, which is then wrapped in a MenuContainer. Only the
        // containers reach the top-level list, giving two groups: audio/video, then common.
        List<IConfMenu> audioVideoMenuItems = new ArrayList<>();

        // Both switches here pass true as the third argument, while the conference handles pass
        // false for their lock and permission switches.
        SwitchMenu beauty = new SwitchMenu(R.id.hwmconf_confsetting_beauty, R.string.hwmconf_setting_beauty, true);
        SwitchMenu pipSelf = new SwitchMenu(R.id.hwmconf_confsetting_hide_self, R.string.hwmconf_setting_pip, true);
        // Carries the camera-direction route string with hwmconf_auto as its text resource.
        // Network detection below uses the same id, text and route shape.
        RouterMenu switchCamera =
            new RouterMenu(R.id.hwmconf_confsetting_camera_direction, R.string.hwmconf_auto,
                "cloudlink://hwmeeting/cameradirection");

        audioVideoMenuItems.add(beauty);
        audioVideoMenuItems.add(pipSelf);
        audioVideoMenuItems.add(switchCamera);

        MenuContainer audioVideo =
            new MenuContainer(R.id.hwmconf_setting_menu_audio_video, R.string.hwmconf_setting_audio_video,
                audioVideoMenuItems);

        List<IConfMenu> commonMenuItems = new ArrayList<>();
        // The common group holds only the network-detection router, with the same id, text and
        // route as in the conference handles.
        commonMenuItems.add(
            new RouterMenu(R.id.hwmconf_confsetting_network_detect, R.string.hwmconf_network_check,
                "cloudlink://hwmeeting/networkdetection"));

        MenuContainer common =
            new MenuContainer(R.id.hwmconf_setting_menu_common, R.string.hwmconf_setting_common, commonMenuItems);

        // The add order sets the group order: audio/video first, common second.
        menuItems.add(audioVideo);
        menuItems.add(common);
        return menuItems;
    }
}
