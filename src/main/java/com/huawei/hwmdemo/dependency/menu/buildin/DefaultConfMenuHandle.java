/*
 * Supplies the conference UI with ordered lists of built-in menu entries for the audio-call
 * toolbar, the conference/video toolbar, the video-call and conference "more" lists, and the
 * participant list and per-participant actions. Each builder creates a new ArrayList of new menu
 * objects on every call, so a caller can change a returned list without affecting later builds.
 * Entries keep the order in which they are added. A few entries depend on flags that are read at
 * build time: TupConfig's screen-share flag, the ConfUIConfig singleton's sharing-lock setting and
 * the HWMBizSdk public config API's China-site check. The methods share no state and can be called
 * in any order.
 */
package com.huawei.hwmdemo.dependency.menu.buildin;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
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

public class DefaultConfMenuHandle implements IConfMenuHandle {
    /**
     * Audio-call toolbar: mic, speaker, optional share, invite, then the switch-to-video entry,
     * giving five items when screen share is enabled and four otherwise.
     */
    @Override
    public List<IConfMenu> buildAudioCallMenuItems() {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new MicMenu());
        menuItemList.add(new SpeakerMenu());
        // The screen-share flag is read on every build, so a change to it takes effect the next
        // time a list is built.
        if (TupConfig.isNeedScreenShare()) {
            menuItemList.add(new ShareMenu());
        }
        menuItemList.add(new InviteMenu());
        menuItemList.add(new TransVideoMenu());
        return menuItemList;
    }

    /**
     * Camera is always added here. isParticipant picks exactly one of ParticipantMenu or
     * InviteMenu for the slot before MoreMenu, which is always last. For example, share enabled
     * and isParticipant true gives Mic, Speaker, Camera, Share, Participant, More (six items), and
     * share disabled and isParticipant false gives Mic, Speaker, Camera, Invite, More (five
     * items).
     */
    @Override
    public List<IConfMenu> buildAudioConfAndVideoMenuItems(boolean isParticipant) {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new MicMenu());
        menuItemList.add(new SpeakerMenu());
        menuItemList.add(new CameraMenu());
        if (TupConfig.isNeedScreenShare()) {
            menuItemList.add(new ShareMenu());
        }
        if (isParticipant) {
            menuItemList.add(new ParticipantMenu());
        } else {
            menuItemList.add(new InviteMenu());
        }
        menuItemList.add(new MoreMenu());
        return menuItemList;
    }

    /**
     * Video-call "more" list: six fixed entries with no conditions, including both the
     * video-to-audio and the audio-to-video switch entries.
     */
    @Override
    public List<IConfMenu> buildVideoCallMoreMenuItems() {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new SwitchCameraMenu());
        menuItemList.add(new CallVideoToAudioMenu());
        menuItemList.add(new CallAudioToVideoMenu());
        menuItemList.add(new OpenOrClosePipMenu());
        menuItemList.add(new OpenOrCloseBeautyMenu());
        menuItemList.add(new NetworkCheckMenu());
        return menuItemList;
    }

    /**
     * Conference "more" list: ten entries, or eleven when the sharing lock is enabled.
     * SwitchCamera, Pip, Beauty and NetworkCheck also appear in the video-call "more" list.
     */
    @Override
    public List<IConfMenu> buildConfMoreMenuItems() {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new ReleaseOrRequestChairManMenu());
        menuItemList.add(new LockOrUnlockConfMenu());
        // When this setting is on, the share-lock entry goes directly after LockOrUnlockConfMenu,
        // which makes it the third item.
        if (ConfUIConfig.getInstance().isSharingLockEnable()) {
            menuItemList.add(new LockOrUnlockShareMenu());
        }

        menuItemList.add(new HandsUpOrDownMenu());
        menuItemList.add(new SwitchCameraMenu());
        menuItemList.add(new OpenOrClosePipMenu());
        menuItemList.add(new OpenOrCloseBeautyMenu());
        menuItemList.add(new OpenOrCloseRecordMenu());
        menuItemList.add(new OpenOrCloseHowlDetectMenu());
        menuItemList.add(new InviteMoreMenu());
        menuItemList.add(new NetworkCheckMenu());
        return menuItemList;
    }

    /**
     * Participant-list "more" entries: two fixed items, share first and then the one named
     * ContantMenu.
     */
    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new ParticipantShareMenu());
        menuItemList.add(new ContantMenu());
        return menuItemList;
    }

    /**
     * Per-participant actions: twelve entries, or thirteen on a China site. HandsUpOrDownMenu and
     * ReleaseOrRequestChairManMenu are the same classes used in the conference "more" list.
     */
    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        List<IConfMenu> menuItemList = new ArrayList<>();
        menuItemList.add(new MuteOrUnmuteMenu());
        menuItemList.add(new CameraMenu());
        menuItemList.add(new HandsUpOrDownMenu());
        menuItemList.add(new SelectWatchOrCacnelMenu());
        menuItemList.add(new BroastAndCacelMenu());
        menuItemList.add(new RenameMenu());
        menuItemList.add(new ReleaseOrRequestChairManMenu());
        menuItemList.add(new SetChairmanMenu());
        menuItemList.add(new RecallMenu());
        // The site check is queried on each build. When it is true, CallOtherNumberMenu is placed
        // between RecallMenu and AttendeeProfileMenu.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            menuItemList.add(new CallOtherNumberMenu());
        }
        menuItemList.add(new AttendeeProfileMenu());
        menuItemList.add(new HangupMenu());
        menuItemList.add(new RemoveMenu());
        return menuItemList;
    }

    @Override
    public void onClickCustomMenu(int id, ConfInfo info) {

    }
}
