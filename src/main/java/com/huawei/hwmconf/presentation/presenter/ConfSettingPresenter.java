/*
 * Presenter for the in-meeting settings screen. It turns switch toggles, text-menu taps and
 * bottom-sheet picks into conference-control and device calls on SDK. It then updates the view
 * from each call's asynchronous result, or sets a switch back when a call fails. A
 * ConfStateNotifyCallback is registered in the constructor and removed in onDestroy, so role,
 * lock, waiting-room and join-scope changes made elsewhere reach the same view.
 * mConfAllowJoinUserType is shared state: the notification path, the picker and the success
 * callbacks all write it, and the label and toast read it. After onDestroy the view reference is
 * null, and most late callbacks check it before touching the UI.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.view.ConfSettingView;
import com.huawei.hwmconf.presentation.view.component.ConfSetting;
import com.huawei.hwmconf.presentation.view.component.ConfSettingSwitch;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ConfSetting.Listener for the settings components, so every switch, route, text-menu
 * and record-permission event from the screen arrives here first.
 */
public class ConfSettingPresenter extends InMeetingBasePresenter implements ConfSetting.Listener {
    static final String TAG = "ConfSettingPresenter";

    /**
     * Set in the constructor and cleared in onDestroy. Most SDK result callbacks test it for null,
     * because the request can outlive the screen.
     */
    ConfSettingView mConfSettingView;
    /**
     * Last known scope of who may join, starting as "anyone" until initViews or a notification
     * replaces it. getSelectedAllowJoinUserType falls back to it for an unknown item id, and
     * showAllowJoinUserTypeToast picks its text from it.
     */
    protected ConfAllowJoinUserType mConfAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;

    /**
     * Pushes conference-state changes made by other participants or by the server into the view.
     * Without it, the screen would show only the state read once in initViews.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            // The role change first lets the view react, then shows or hides the join-scope row
            // for host and co-host only. It then reads the scope again so the row label is current
            // for a user who has just gained the row.
            handleSelfRoleChanged(confRole);
            boolean isHost = confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST;
            mConfSettingView.setAllowJoinConfAreaVisibility(isHost ? View.VISIBLE : View.GONE);
            ConfAllowJoinUserType type = SDK.getConfStateApi().getConfAllowJoinUserType();
            handleSelectAllowJoinUserType(type);
        }

        @Override
        public void onConfIsLockedChanged(boolean locked) {
            // Notifications can arrive after onDestroy has cleared the view; this check drops
            // them.
            if (mConfSettingView == null) {
                return;
            }
            // Stores the lock state in the shared ConfUIConfig as well as the view, so other parts
            // of the UI reading that config see the same value.
            ConfUIConfig.getInstance().setConfLocked(locked);
            mConfSettingView.setConfLocked(locked);
        }

        @Override
        public void onConfSupportWaitingRoomChanged(boolean isSupport) {
            HCLog.i(TAG, "onConfSupportWaitingRoomChanged, supportWaitingRoom = " + isSupport);
            // The waiting-room row needs both server support and a host or co-host role. Here the
            // role is read live from the SDK rather than passed in, e.g. support=true with role
            // attendee still hides the row.
            boolean showWaitingRoom = isSupport
                    && (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST || SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
            mConfSettingView.setEnableWaitingRoomAreaVisibility(showWaitingRoom ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onConfIsOpenWaitingRoomChanged(boolean isOpen) {
            HCLog.i(TAG, "onConfIsOpenWaitingRoomChanged, waitingRoomState = " + isOpen);
            // Reflects a waiting-room open or close made by anyone, including the result of this
            // user's own request.
            mConfSettingView.setEnableWaitingRoomSwitchChecked(isOpen);
        }

        @Override
        public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType) {
            HCLog.i(TAG, "onConfAllowJoinTypeChanged, allowJoinType = " + allowJoinType.name());
            // The label update must run first, because it stores allowJoinType in
            // mConfAllowJoinUserType, and the toast reads that field to choose its text.
            handleSelectAllowJoinUserType(allowJoinType);
            showAllowJoinUserTypeToast();
        }
    };

    public ConfSettingPresenter(ConfSettingView rec) {
        super(rec);
        this.mConfSettingView = rec;
        // Registration happens at construction, so every instance must reach onDestroy to be
        // unregistered.
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        // When the user is neither in a call nor in a conference, e.g. the meeting ended while the
        // screen was in the background, the settings screen closes itself on return.
        if (!SDK.getCallApi().isInCall() && !SDK.getConfMgrApi().isInConf()) {
            mConfSettingView.finishUi();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Unregistering the callback and then clearing the view stops later state notifications
        // and makes null-checked SDK callbacks skip the UI.
        super.onDestroy();
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        mConfSettingView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        // A no-op when the presenter has already been destroyed.
        if (mConfSettingView != null) {
            mConfSettingView.leaveConfSettingActivity();
        }
    }

    /**
     * The intent is not read; every value shown comes from the current SDK conference state.
     */
    public void initDataWithIntent(Intent data) {
        initViews();
    }

    private void initViews() {
        // Without a view there is nothing to fill, so it logs and leaves all rows in their default
        // state.
        if (mConfSettingView == null) {
            HCLog.e(TAG, "mConfSettingView == null");
            return;
        }

        // Computes waiting-room visibility once here, and the same rule is used again in
        // onConfSupportWaitingRoomChanged when support changes later.
        boolean showWaitingRoom = isShowWaitingRoom();
        HCLog.i(TAG, "initDataWithIntent, isHost = " + showWaitingRoom + ", IsOpenWaitingRoom = " +
                SDK.getConfStateApi().getConfIsOpenWaitingRoom());
        // Host and co-host are treated the same for every management row on this screen.
        boolean isHostAndCohost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST ||
                SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        //选中与会者区域布局隐藏
        mConfSettingView.setAllowJoinConfAreaVisibility(isHostAndCohost ? View.VISIBLE : View.GONE);
        //开启等候室页面布局隐藏
        mConfSettingView.setEnableWaitingRoomAreaVisibility(showWaitingRoom ? View.VISIBLE : View.GONE);
        // The waiting-room switch is set from the server state, whether or not the row ends up
        // visible.
        mConfSettingView.setEnableWaitingRoomSwitchChecked(SDK.getConfStateApi().getConfIsOpenWaitingRoom());
        ConfAllowJoinUserType type = SDK.getConfStateApi().getConfAllowJoinUserType();
        HCLog.i(TAG, "initDataWithIntent, ConfAllowJoinUserType = " + type.name());
        // Fills the join-scope label and caches the type in mConfAllowJoinUserType for later picks
        // and toasts.
        handleSelectAllowJoinUserType(type);

        //允许聊天
        boolean showAllowChat = isShowAllowChat();
        HCLog.i(TAG, "initDataWithIntent, isShowAllowChat = " + showAllowChat);
        mConfSettingView.setAllowChatAreaVisibility(showAllowChat ? View.VISIBLE : View.GONE);
        // The switch means "allow chat", so it shows the inverse of the forbidden flag, e.g.
        // forbidden=true gives an unchecked switch.
        mConfSettingView.setAllowChatSwitchChecked(!SDK.getConfStateApi().getConfIsForbiddenChat());
    }

    /**
     * True only for a host or co-host in a conference that supports a waiting room.
     */
    private boolean isShowWaitingRoom() {
        boolean isHost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        boolean isSupportWaitingRoom = SDK.getConfStateApi().getConfSupportWaitingRoom();
        HCLog.i(TAG, " isShowWaitingRoom : " + (isHost && isSupportWaitingRoom));
        return isHost && isSupportWaitingRoom;
    }

    /**
     * Chat control is offered to host and co-host only; no conference-level support flag is
     * checked.
     */
    private boolean isShowAllowChat() {
        boolean isHost = SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST
                || SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
        HCLog.i(TAG, " isShowAllowChat : " + isHost);
        return isHost;
    }

    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mConfSettingView != null) {
            HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
            mConfSettingView.setSelfRoleChanged();
        }
    }

    @Override
    public void onSwitchCheckedChanged(ConfSettingSwitch view, boolean isChecked) {
        // Only changes made by a press go on to a request. The setChecked calls used for rollbacks
        // and results in the SDK callbacks therefore do not send a second request.
        if (!view.isPressed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.hwmconf_confsetting_whistle_detection) {
            // Each known switch id goes to its own handler, and the rest are treated as custom
            // menu items.
            handleHowlDetect(view, isChecked);
        } else if (id == R.id.hwmconf_confsetting_beauty) {
            handleOpenOrCloseBeauty(view, isChecked);
        } else if (id == R.id.hwmconf_confsetting_hide_self) {
            handleOpenOrClosePip(isChecked);
        } else if (id == R.id.hwmconf_confsetting_lock_meeting) {
            handleLockConf(view, isChecked);
        } else if (id == R.id.hwmconf_confsetting_allow_unmute) {
            handleAllowAttendeeUnMute(view, isChecked);
        } else if (id == R.id.hwmconf_confsetting_allow_sharing) {
            // The switch means "allow sharing", so it is inverted into the lock flag: checked=true
            // sends isLock=false.
            handleLockShare(view, !isChecked);
        } else if (id == R.id.hwmconf_confsetting_enable_waiting_room) {
            handleOpenWaitingRoom(view, isChecked);
        } else if (id == R.id.hwmconf_confsetting_allow_chat) {
            // Same inversion as sharing: checked "allow chat" means isMuteChat=false.
            handleMuteChat(view, !isChecked);
        } else {
            // Any switch id not listed above is passed to the externally set menu listener,
            // together with a snapshot of the current meeting info. When no listener is set, the
            // toggle does nothing here.
            HCLog.i(TAG, "switch menu id: " + id);
            ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onCustomMenuItemClick(view, confInfo);
            }
        }
    }

    @Override
    public void goRouteOtherActivity(int id, String path) {
        // Maps a route id to its view navigation. Unknown ids are only logged.
        if (id == R.id.hwmconf_confsetting_feedback_btn) {
            goRouteFeedBackActivity(path);
        } else if (id == R.id.hwmconf_confsetting_network_detect) {
            goRouteNetworkDetectionActivity(path);
        } else if (id == R.id.hwmconf_confsetting_camera_direction) {
            goRouteCameraDirectionActivity(path);
        } else {
            HCLog.i(TAG, "route menu id: " + id);
        }
    }

    /**
     * Builds the three recording-permission choices in display order: only self, everyone, part of
     * users. Each carries its record-type tag, and the bottom-sheet handler matches on that tag.
     */
    private List<PopWindowItem> getAllowRecordItemList() {
        PopWindowItem itemOnlyOne = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone));
        itemOnlyOne.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_ONLY_SELF.getRecordType());

        PopWindowItem itemEveryOne = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone));
        itemEveryOne.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_EVERYONE_USER.getRecordType());

        PopWindowItem itemPartUser = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser));
        itemPartUser.setPopWindowItemType(Constants.PERMIT_RECORD_TYPE.PERMIT_PART_USER.getRecordType());

        List<PopWindowItem> popWindowItemsList = new ArrayList<>();
        popWindowItemsList.add(itemOnlyOne);
        popWindowItemsList.add(itemEveryOne);
        popWindowItemsList.add(itemPartUser);
        return popWindowItemsList;
    }

    @Override
    public void switchRecordPermissionChange(TextView tvSubValue, int width, Context context) {
        List<PopWindowItem> recordItemList = getAllowRecordItemList();
        // The list built above always has three items; the guard only stops an empty sheet from
        // being shown.
        if (recordItemList == null || recordItemList.size() == 0) {
            return;
        }
        if (mConfSettingView != null) {
            // The picked item sets the mode, the row subtitle and the result toast together, so
            // all three stay consistent.
            mConfSettingView.showBottomSheet(recordItemList,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record),
                    (popWindowItem, adapterPosition) -> {
                        HCLog.i(TAG, " onItemClicked type: " + popWindowItem.getPopWindowItemType());
                        // Defaults to chair-only, used for the only-self item and for any tag that
                        // matches neither comparison below.
                        ClientRecordMode mode = ClientRecordMode.ALLOW_ONLY_CHAIR;
                        String subTitle = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone);
                        String toastStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone_result);
                        if (popWindowItem.getPopWindowItemType().equals(Constants.PERMIT_RECORD_TYPE.PERMIT_EVERYONE_USER.getRecordType())) {
                            mode = ClientRecordMode.ALLOW_ALL_ATTENDEE;
                            subTitle = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
                            toastStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone_result);
                        } else if (popWindowItem.getPopWindowItemType().equals(Constants.PERMIT_RECORD_TYPE.PERMIT_PART_USER.getRecordType())) {
                            mode = ClientRecordMode.ALLOW_PART_ATTENDEE;
                            subTitle = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser);
                            toastStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser_result);
                        }
                        // Copies into final locals so the anonymous SdkCallback can capture them.
                        final String toast = toastStr;
                        final String subtitle = subTitle;
                        // The subtitle and toast change only after the SDK confirms the mode. On
                        // failure the call is only logged, and the row keeps its old subtitle.
                        SDK.getConfCtrlApi().localRecordSetMode(mode, new SdkCallback<ClientRecordMode>() {
                            @Override
                            public void onFailed(SDKERR sdkerr) {
                                HCLog.i(TAG, "local record mode failed retCode: " + sdkerr);
                            }

                            @Override
                            public void onSuccess(ClientRecordMode clientRecordMode) {
                                HCLog.i(TAG, "local record mode success");
                                // Resizes and wraps the subtitle to the width passed in by the
                                // caller, using the caller's context.
                                TextViewUtil.dealMaxWidthAndTextWordWrap(tvSubValue, subtitle, width, context);
                                if (mConfSettingView != null) {
                                    mConfSettingView.showToast(toast, 2000, Gravity.CENTER);
                                }
                            }
                        });
                    });
        }
    }

    @Override
    public void onClickTextMenu(int id, String path) {
        // Only the join-scope text menu is handled; other text-menu ids are ignored.
        if (id == R.id.hwmconf_confsetting_allow_join_conf) {
            handleSettingAllowIncomingUser();
        }
    }

    @Override
    public void onClickWaitingRoomHelp() {
        if (mConfSettingView != null) {
            // Webinars get a different help text from regular meetings, chosen from the live
            // meeting info.
            String message = SDK.getConfStateApi().getMeetingInfo().getIsWebinar() ?
                    Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help_in_web)
                    : Utils.getResContext().getString(R.string.hwmconf_enable_waiting_room_help);
            mConfSettingView.confirmAlertDialog(message,
                    Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                    Gravity.START,
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        // Records the confirm tap separately from the help tap below.
                        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room_help_confirm", null);
                    });
        }
        // The help tap is recorded even when the view is gone and no dialog appears.
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room_help", null);
    }

    /**
     * Item ids link each entry to a ConfAllowJoinUserType through getSelectedAllowJoinUserType, so
     * ids and mapping must change together. Order shown: everyone, enterprise, invited.
     */
    protected List<PopWindowItem> getAllowJoinUserTypeItemList() {
        PopWindowItem itemAnyone = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_everyone));
        itemAnyone.setId(R.id.hwmconf_createconf_all_users);
        PopWindowItem item = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_enterprise_user));
        item.setId(R.id.hwmconf_createconf_enterprise_users);
        PopWindowItem itemInvitedUser = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_user));
        itemInvitedUser.setId(R.id.hwmconf_createconf_invited_users);
        List<PopWindowItem> popWindowItemList = new ArrayList<>();
        popWindowItemList.add(itemAnyone);
        popWindowItemList.add(item);
        popWindowItemList.add(itemInvitedUser);
        return popWindowItemList;
    }

    /**
     * The device call gives its result synchronously. Only on success is the choice saved to
     * private config, where the save result is only logged, and a confirming toast shown. Any
     * other result sets the switch back.
     */
    private void handleHowlDetect(ConfSettingSwitch view, boolean isOpen) {
        HCLog.i(TAG, "isHowlAutoMute: " + isOpen);
        SDKERR sdkerr = SDK.getDeviceMgrApi().enableHowlingDetection(isOpen);
        if (sdkerr == SDKERR.SDKERR_SUCCESS) {
            //设置啸叫抑制
            HWMBizSdk.getPrivateConfigApi().setHowlAutoMute(isOpen).subscribe(
                    r -> HCLog.i(TAG, "handleHowlDitect result: " + r),
                    e -> HCLog.e(TAG, e.toString()));
            if (mConfSettingView != null) {
                mConfSettingView.showToast(Utils.getResContext().
                        getString(isOpen ? R.string.hwmconf_on_open_ditect :
                                R.string.hwmconf_on_close_ditect), 2000, -1);
            }
        } else {
            // Undoes the user's toggle; the switch is not pressed now, so onSwitchCheckedChanged
            // ignores this change.
            view.setChecked(!isOpen);
        }
    }

    /**
     * Same pattern as howl detection, but with no toast: apply on the device, save the setting on
     * success, otherwise set the switch back.
     */
    private void handleOpenOrCloseBeauty(ConfSettingSwitch view, boolean isOpen) {
        HCLog.i(TAG, "isOpenBeauty: " + isOpen);
        SDKERR sdkerr = SDK.getDeviceMgrApi().enableBeauty(isOpen);
        if (sdkerr == SDKERR.SDKERR_SUCCESS) {
            HWMBizSdk.getPrivateConfigApi().setOpenBeauty(isOpen).subscribe(
                    r -> HCLog.i(TAG, "setOpenBeauty result: " + r),
                    e -> HCLog.e(TAG, e.toString()));
        } else {
            view.setChecked(!isOpen);
        }
    }

    private void handleSettingAllowIncomingUser() {
        List<PopWindowItem> menuPopWindowItemList = getAllowJoinUserTypeItemList();
        // Shows the picker only while the view exists; the "participants_allowed" event below is
        // still recorded either way.
        if (menuPopWindowItemList != null && menuPopWindowItemList.size() != 0 && mConfSettingView != null) {
            mConfSettingView.showParticipantBottomSheet(menuPopWindowItemList,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_incoming_call),
                    (item, position) -> {
                        // Picking an item does not change the label at once. The label changes
                        // only in setAllowJoinUserType's success callback, or when the server
                        // reports the change through onConfAllowJoinTypeChanged.
                        ConfAllowJoinUserType confAllowJoinUserType = getSelectedAllowJoinUserType(item.getId());
                        setAllowJoinUserType(confAllowJoinUserType);
                        // Maps each of the three types to its usage-event name. The click is
                        // recorded when the item is picked, before the server answers.
                        String utStr = null;
                        if (confAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
                            utStr = "all_users";
                        } else if (confAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
                            utStr = "enterprise_users";
                        } else if (confAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
                            utStr = "invited_users";
                        }
                        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", utStr, null);
                    });
        }
        Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "participants_allowed", null);
    }

    private void handleSelectAllowJoinUserType(ConfAllowJoinUserType confAllowJoinUserType) {
        HCLog.i(TAG, " handleSelectAllowJoinUserType userType: " + confAllowJoinUserType);
        // The cache is updated even with no view, so later picks and toasts still use the latest
        // type.
        mConfAllowJoinUserType = confAllowJoinUserType;
        if (mConfSettingView != null) {
            // Maps each of the three join types to its label resource, e.g.
            // CONF_ALLOW_JOIN_INVITED_USER shows the invited-user text on the row.
            Map<ConfAllowJoinUserType, Integer> textMap = new HashMap<>();
            textMap.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE, com.huawei.cloudlink.permission.R.string.hwmconf_everyone);
            textMap.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER, com.huawei.cloudlink.permission.R.string.hwmconf_enterprise_user);
            textMap.put(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER, com.huawei.cloudlink.permission.R.string.hwmconf_invited_user);
            mConfSettingView.setTextMenuRightText(R.id.hwmconf_confsetting_allow_join_conf,
                    Utils.getResContext().getString(textMap.get(mConfAllowJoinUserType)));
        }
    }

    private void showAllowJoinUserTypeToast() {
        // One centered toast per known type; any other value shows nothing.
        if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE) {
            mConfSettingView.showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_everyone), 2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER) {
            mConfSettingView.showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_corporate_user), 2000, Gravity.CENTER);
        } else if (mConfAllowJoinUserType == ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER) {
            mConfSettingView.showToast((String) Utils.getResContext().getText(R.string.hwmconf_waiting_room_allow_invited_user), 2000, Gravity.CENTER);
        }
    }

    protected ConfAllowJoinUserType getSelectedAllowJoinUserType(int id) {
        // Starts from the cached type, so an unmatched id returns the current setting unchanged.
        // Example: the enterprise item id gives CONF_ALLOW_JOIN_IN_COMPANY_USER, and any other id
        // keeps the current value.
        ConfAllowJoinUserType confAllowJoinUserType = mConfAllowJoinUserType;
        if (id == R.id.hwmconf_createconf_all_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
        } else if (id == R.id.hwmconf_createconf_enterprise_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER;
        } else if (id == R.id.hwmconf_createconf_invited_users) {
            confAllowJoinUserType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED_USER;
        }
        return confAllowJoinUserType;
    }

    private void handleMuteChat(ConfSettingSwitch view, boolean isMuteChat) {
        HCLog.i(TAG, "handleMuteChat isMute = " + isMuteChat);
        // Sends the request and leaves the switch as the user set it until the callback decides
        // its final state.
        SDK.getConfCtrlApi().muteChat(isMuteChat, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "handleMuteChat Failed, retCode = " + sdkerr);
                // The switch shows "allow chat", so its previous checked state equals isMuteChat.
                view.setChecked(isMuteChat);
                // Only a timeout produces a toast, using the shared "timed out, try again"
                // template filled with the allow-chat label. Other errors only set the switch back
                // and log.
                String errStr = "";
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    errStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_menu_allow_chat));
                }
                if (mConfSettingView!= null && !TextUtils.isEmpty(errStr)) {
                    mConfSettingView.showToast(errStr, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Integer result) {
                HCLog.i(TAG, "handleMuteChat Success.");
                // This sets the switch to the value already requested, with no user press, so it
                // triggers no second request. On failure the switch goes back to its previous
                // state.
                view.setChecked(!isMuteChat);
            }
        });
    }

    private void handleOpenWaitingRoom(ConfSettingSwitch view, boolean isOpen) {
        HCLog.i(TAG, "handleOpenWaitingRoom isOpen = " + isOpen);
        // The switch is left as toggled while the request runs. The success callback sets it to
        // isOpen, and the failure callback only shows a message.
        SDK.getConfCtrlApi().openWaitingRoom(isOpen, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "handleOpenWaitingRoom Failed, retCode = " + sdkerr);
                String errStr = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                // The generic error text is used when the request timed out or the error factory
                // has no text for the code. Example: a timeout while opening gives the "fail to
                // enable" message.
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(errStr)) {
                    errStr = Utils.getResContext().getString(
                            isOpen ? R.string.hwmconf_waiting_room_fail_to_enable_waiting_room
                                    : R.string.hwmconf_waiting_room_fail_to_disable_waiting_room);
                }
                if (mConfSettingView != null) {
                    mConfSettingView.showToast(errStr, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "handleOpenWaitingRoom Success.");
                view.setChecked(isOpen);
                // A toast confirms opening only; closing succeeds silently.
                if (isOpen && mConfSettingView != null) {
                    mConfSettingView.showToast((String) Utils.getResContext().getText(R.string.hwmconf_enable_waiting_room_toast), 2000, Gravity.CENTER);
                }
            }
        });

        // The usage event records the requested state as 1 or 0 right after the request is sent,
        // whatever its outcome.
        try {
            Foundation.getUTHandle().addUTUiUserClick("ConfSetting", "waiting_room",
                    new JSONObject().put("waiting_room_status", isOpen ? 1 : 0));
        } catch (JSONException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    private void setAllowJoinUserType(ConfAllowJoinUserType confAllowJoinUserType) {
        // The cached type and the label are updated only when the server accepts the new scope. On
        // failure they keep the previous value, and only a toast is shown.
        SDK.getConfCtrlApi().updateAllowJoinUserType(confAllowJoinUserType, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "setAllowJoinUserType Failed, retCode = " + sdkerr);
                String errStr = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(errStr)) {
                    // Same fallback rule as the waiting room: a timeout or an unmapped error gives
                    // one generic "could not change scope" message.
                    errStr = Utils.getResContext().getString(R.string.hwmconf_waiting_room_fail_to_modify_scope_of_user);
                }
                if (mConfSettingView != null) {
                    mConfSettingView.showToast(errStr, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "setAllowJoinUserType Success.");
                // Updates the cache and the label to the confirmed type.
                handleSelectAllowJoinUserType(confAllowJoinUserType);
            }
        });

    }

    /**
     * Hiding self only changes a local UI setting: no SDK call, so nothing can fail or need
     * rollback.
     */
    private void handleOpenOrClosePip(boolean isOpen) {
        HCLog.i(TAG, "isOpenPip: " + isOpen);
        ConfUIConfig.getInstance().setOpenPip(isOpen);
    }

    private void handleLockConf(ConfSettingSwitch view, boolean isLock) {
        // The switch keeps the user's toggle unless the server rejects the request.
        SDK.getConfCtrlApi().lockConf(isLock, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.i(TAG, "lockConf failed");
                if (mConfSettingView != null) {
                    // The rollback sits inside the view check, so a failure arriving after
                    // onDestroy leaves the switch unchanged.
                    view.setChecked(!isLock);
                    // A timeout fills the shared "try again" template with "lock" or "unlock". A
                    // conference exception shows the frequent-operations text. Any other error
                    // gives the plain lock or unlock failure text, centered.
                    if (sdkerr == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String errStr = String.format(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                                isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock) : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock));
                        mConfSettingView.showToast(errStr, 2000, -1);
                    } else if (sdkerr == SDKERR.CMS_CONF_EXCEPTION) {
                        String errStr = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_conf_frequent_operations);
                        mConfSettingView.showToast(errStr, 2000, -1);
                    } else {
                        String errStr = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock_failed)
                                : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock_failed);
                        mConfSettingView.showToast(errStr, 2000, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "lockConf success");
                // Writes the lock state to the shared config on success. onConfIsLockedChanged
                // writes the same value when the server reports the change.
                ConfUIConfig.getInstance().setConfLocked(isLock);
                if (mConfSettingView != null) {
                    String finalTip = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_lock_success)
                            : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unlock_success);
                    mConfSettingView.showToast(finalTip, 2000, Gravity.CENTER);
                }
            }
        });
    }

    private void handleAllowAttendeeUnMute(ConfSettingSwitch view, boolean isAllowUnMute) {
        // Failure silently sets the switch back to its previous state, and success needs no
        // action.
        SDK.getConfCtrlApi().allowAttendeeUnMute(isAllowUnMute, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                view.setChecked(!isAllowUnMute);
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    /**
     * Locking while another participant is sharing, and this device is not itself screen sharing,
     * first asks for confirmation. Every other case sends the request at once.
     */
    private void handleLockShare(ConfSettingSwitch view, boolean isLock) {
        if (mConfSettingView == null) {
            HCLog.i(TAG, "handleLockShare mConfSettingView is null");
            return;
        }
        if (isLock && SDK.getDataConfApi().getShareReceivingState().isOtherSharing() && !ScreenShareManager.getInstance().isScreenSharing()) {
            mConfSettingView.showBaseDialog(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_dialog_tips),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                    (dialog, button, which) -> {
                        // Cancel sets the "allow sharing" switch back to checked, because the user
                        // had turned it off to lock. Being unpressed, this does not reach
                        // onSwitchCheckedChanged's handlers.
                        view.setChecked(true);
                        dialog.dismiss();
                    },
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        // Confirm sends the same lock request that the non-dialog path sends.
                        doLockShare(view, isLock);
                    });
        } else {
            doLockShare(view, isLock);
        }
    }

    private void doLockShare(ConfSettingSwitch view, boolean isLock) {
        // The switch shows "allow sharing", so its state before the toggle equals isLock. Example:
        // the user unchecks it, which gives isLock=true, and a failure calls setChecked(true),
        // bringing the switch back to checked.
        SDK.getConfCtrlApi().lockShare(isLock, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, "lockShare failed");
                view.setChecked(isLock);
                if (mConfSettingView == null) {
                    HCLog.w(TAG, "mConfSettingView is null");
                    return;
                }
                // Timeout and other failures have separate texts, each chosen by the direction the
                // user asked for.
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String errStr = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_timeout_tips)
                            : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_timeout_tips);
                    mConfSettingView.showToast(errStr, Toast.LENGTH_LONG, Gravity.CENTER);
                } else {
                    String errStr = isLock ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_unallow_share_fail_tips)
                            : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_share_fail_tips);
                    mConfSettingView.showToast(errStr, Toast.LENGTH_LONG, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "lockShare success");
                // On success the share-lock state is stored in the shared config, and the switch
                // already shows the requested value.
                ConfUIConfig.getInstance().setShareLocked(isLock);
            }
        });
    }

    /**
     * Each route helper forwards the path to the view, and does nothing after onDestroy.
     */
    private void goRouteFeedBackActivity(String path) {
        if (mConfSettingView != null) {
            mConfSettingView.goRouteFeedBackActivity(path);
        }
    }

    private void goRouteNetworkDetectionActivity(String path) {
        if (mConfSettingView != null) {
            mConfSettingView.goRouteNetworkDetectionActivity(path);
        }
    }

    private void goRouteCameraDirectionActivity(String path) {
        if (mConfSettingView != null) {
            mConfSettingView.goRouteCameraDirectionActivity(path);
        }
    }
}
