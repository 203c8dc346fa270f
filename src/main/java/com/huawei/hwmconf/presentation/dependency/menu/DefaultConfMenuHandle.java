/*
 * Supplies fixed, ordered lists of built-in menu items for each menu area: the audio call toolbar,
 * the conference toolbar, the video call "more" menu, the conference "more" menu, the participant
 * list "more" menu and the actions on one participant. Each method builds a new ArrayList of new
 * menu instances on every call, so a caller can change its list without affecting later calls.
 * Items appear in the order they are added. Three entries depend on configuration read at build
 * time: screen share support, the sharing lock and the China site flag.
 */
package com.huawei.hwmconf.presentation.dependency.menu;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.GrantOrCancelLocalRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.NetworkCheckMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseBeautyMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseHowlDetectMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrClosePipMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RecallMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SelectWatchOrCacnelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 满血会议菜单功能实现类
 *
 */
@Deprecated
public class DefaultConfMenuHandle implements IConfMenuHandle {

    @Override
    public List<IConfMenu> buildAudioCallMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MicMenu());
        menus.add(new SpeakerMenu());
        // Without screen share support, the list has four items: mic, speaker, invite and switch
        // to video.
        if (TupConfig.isNeedScreenShare()) {
            menus.add(new ShareMenu());
        }
        menus.add(new InviteMenu()); // 邀请与会者
        menus.add(new TransVideoMenu()); // 双方转视频
        return menus;
    }

    @Override
    public List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean showToolbarParticipant) {
        // With sharing supported and showToolbarParticipant true, the result is mic, speaker,
        // camera, share, participants and more, which is six items. With both false it is five.
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MicMenu());
        menus.add(new SpeakerMenu());
        menus.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            menus.add(new ShareMenu());
        }
        // The participants and invite entries share one slot, so exactly one of them is added,
        // always before "more".
        if (showToolbarParticipant) {
            menus.add(new ParticipantMenu());
        } else {
            menus.add(new InviteMenu());
        }
        menus.add(new MoreMenu());
        return menus;
    }

    @Override
    public List<IConfMenu> buildVideoCallMoreMenuItems() {
        // Always six items in this order, with no conditions. Both the video-to-audio and
        // audio-to-video entries are added here.
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new SwitchCameraMenu());
        menus.add(new CallVideoToAudioMenu());
        menus.add(new CallAudioToVideoMenu());
        menus.add(new OpenOrClosePipMenu());
        menus.add(new OpenOrCloseBeautyMenu());
        menus.add(new NetworkCheckMenu());
        return menus;
    }

    @Override
    public List<IConfMenu> buildConfMoreMenuItems() {
        // Ten fixed items, or eleven when the sharing lock entry is added in third place.
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new ReleaseOrRequestChairManMenu());
        menus.add(new LockOrUnlockConfMenu());
        // The sharing lock setting is read on every build, so a change in it shows up the next
        // time this list is built.
        if (ConfUIConfig.getInstance().isSharingLockEnable()) {
            menus.add(new LockOrUnlockShareMenu()); // 锁定共享
        }
        menus.add(new HandsUpOrDownMenu());
        menus.add(new SwitchCameraMenu());
        menus.add(new OpenOrClosePipMenu());
        menus.add(new OpenOrCloseBeautyMenu());
        menus.add(new OpenOrCloseRecordMenu());
        menus.add(new OpenOrCloseHowlDetectMenu()); //啸叫检测
        menus.add(new InviteMoreMenu());
        menus.add(new NetworkCheckMenu());
        return menus;
    }

    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        // Always exactly two items: share, then the second "more" entry.
        menus.add(new ParticipantShareMenu());
        menus.add(new ContantMenu());
        return menus;
    }

    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        // Ten fixed items come first, then the optional call-other-number entry, then profile,
        // hang up and remove. That gives 13 items, or 14 on the China site.
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MuteOrUnmuteMenu());
        menus.add(new CameraMenu());
        menus.add(new HandsUpOrDownMenu());
        menus.add(new SelectWatchOrCacnelMenu());
        menus.add(new BroastAndCacelMenu());
        menus.add(new RenameMenu());
        menus.add(new GrantOrCancelLocalRecordMenu());
        menus.add(new ReleaseOrRequestChairManMenu());
        menus.add(new SetChairmanMenu());
        menus.add(new RecallMenu());
        // The site check runs on every build. When it passes, the extra entry sits between recall
        // and attendee profile.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            menus.add(new CallOtherNumberMenu());
        }
        menus.add(new AttendeeProfileMenu());
        menus.add(new HangupMenu());
        menus.add(new RemoveMenu());
        return menus;
    }

    /**
     * The menu type and conference info are ignored, so clicking a custom menu does nothing here.
     */
    @Override
    public void onClickCustomMenu(int menuType, ConfInfo confInfo) {
        // 满血会议默认提供的内容，不作处理
    }
}
