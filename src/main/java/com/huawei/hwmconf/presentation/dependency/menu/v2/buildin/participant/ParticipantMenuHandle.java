/*
 * Supplies four menu lists for participant handling: a short "more" list, a per-participant action
 * list, a toolbar list and that toolbar's own "more" list. Each method builds a new ArrayList of
 * new menu objects on every call, so the class holds no state and a caller may change one returned
 * list without touching another. Item order in each list is exactly the order of the add calls.
 * Only the per-participant list depends on runtime state, through a site check made at call time.
 */
package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.participant;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.AllowUnmuteOrNotMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.GrantOrCancelLocalRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.LockOrUnlockConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ReleaseOrRequestChairManMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.BroastAndCacelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.InviteOrCancelShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RecallMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SelectWatchOrCacnelMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetAttendeeMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetOrCancelCoHostMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.CancelAllMuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.HandsDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.HandsupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.MuteAllMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.toolbar.RequestChairmanMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IParticipantMenuStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; all four lists are assembled fresh from the menu classes named in the imports.
 */
public class ParticipantMenuHandle implements IParticipantMenuStrategy {

    @Override
    public List<IConfMenu> buildParticipantMoreMenuItems() {
        // Always two entries, ParticipantShareMenu then ContantMenu, with no conditional items.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new ParticipantShareMenu());
        menuItems.add(new ContantMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildParticipantItemMenuItems() {
        // Builds 15 or 16 entries: 15 fixed ones, plus CallOtherNumberMenu when the site check
        // passes. That entry sits between RecallMenu and HangupMenu, so on a non-China site
        // HangupMenu directly follows RecallMenu.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MuteOrUnmuteMenu());
        menuItems.add(new CameraMenu());
        menuItems.add(new HandsUpOrDownMenu());
        menuItems.add(new SelectWatchOrCacnelMenu());
        menuItems.add(new BroastAndCacelMenu());
        menuItems.add(new RenameMenu());
        menuItems.add(new InviteOrCancelShareMenu());
        menuItems.add(new GrantOrCancelLocalRecordMenu());
        menuItems.add(new SetAttendeeMenu());
        // ReleaseOrRequestChairManMenu also appears in the toolbar "more" list below, and each
        // list gets its own instance.
        menuItems.add(new ReleaseOrRequestChairManMenu());
        menuItems.add(new SetChairmanMenu());
        menuItems.add(new SetOrCancelCoHostMenu());
        menuItems.add(new RecallMenu());
        // 国内版本才有电话邀请的权限
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            // The site check is read on every call and not cached, so a later call can return a
            // different list if the public config changes.
            menuItems.add(new CallOtherNumberMenu());
        }
        menuItems.add(new HangupMenu());
        menuItems.add(new RemoveMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildParticipantToolbarMenuItems() {
        // Six fixed entries. MoreMenu here is the class from the participant toolbar package, not
        // the buildin.MoreMenu used by the toolbar handles.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MuteAllMenu());
        menuItems.add(new CancelAllMuteMenu());
        menuItems.add(new MoreMenu());
        menuItems.add(new HandsupMenu());
        menuItems.add(new HandsDownMenu());
        menuItems.add(new RequestChairmanMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildParticipantToolbarMoreMenuItems() {
        // Three fixed entries with no conditions: ReleaseOrRequestChairManMenu,
        // AllowUnmuteOrNotMenu, then LockOrUnlockConfMenu.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new ReleaseOrRequestChairManMenu());
        menuItems.add(new AllowUnmuteOrNotMenu());
        menuItems.add(new LockOrUnlockConfMenu());
        return menuItems;
    }
}
