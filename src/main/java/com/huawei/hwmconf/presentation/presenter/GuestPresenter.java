/*
 * Drives a participant list screen. It listens to SDK conference-state and call notifications and
 * turns them into list updates and button visibility on GuestView. It also turns taps on
 * participant rows and on the toolbar "more" sheet into SDK conference-control requests, whose
 * results come back as toasts or dialogs. The host calls onCreate to register the two callbacks,
 * onCreateView to paint the current state, and onDestroy to remove the callbacks. Row menus come
 * from the participant menu strategy and are dispatched by the item's type string through two
 * chains of handlers; anything unmatched goes to the externally registered
 * OnMenuItemClickListener.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.CallOtherNumberMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.HangupMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.model.OtherNumberModel;
import com.huawei.hwmconf.presentation.model.WatchInfoModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.util.ParticipantListComparator;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.view.GuestView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ShareUser;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestPresenter {
    static final String TAG = "GuestPresenter";

    /**
     * View driven by every handler, assigned by the constructor. SDK callbacks and Rx
     * subscriptions complete asynchronously, so most of them check it for null before touching the
     * UI.
     */
    GuestView mGuestView;

    /**
     * Created lazily by isFastClick on the first menu-item tap and kept afterwards, so successive
     * taps are judged by the same instance.
     */
    private FastClickJudge fastClickJudge;

    /**
     * Re-entry gate for row taps. onParticipantItemClick clears it before starting a row menu.
     * clickParticipantItemInConf sets it back to true on each path (anonymous join, lookup
     * success, lookup failure) just before the menu is shown. A second tap while the contact query
     * is pending is therefore ignored.
     */
    private boolean isParticipantItemEnable = true;

    /**
     * Registered in onCreate and removed in onDestroy. Each override forwards to the handlers that
     * onCreateView uses for the initial snapshot, so live updates and the first paint share one
     * code path.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSelfHandupChanged(boolean selfHands) {
            handleSelfHandsStatusChanged(selfHands);
        }

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            // A null list object leaves the current display untouched. processAllAttendee, by
            // contrast, shows an empty list when only the inner attendee list is null.
            if (attendeeList != null) {
                processAllAttendee(attendeeList.getAttendeeInfos());
            }
        }

        @Override
        public void onWaitingListChanged(AttendeeList attendeeList) {
            HCLog.i(TAG,  " onWaitingListChanged, size =" + attendeeList.getAttendeeSize());
            // Waiting-room entries go to the view as delivered, without the left-attendee filter
            // or the sort that the main list gets.
            mGuestView.updateAttendeeInWaitingRoom(attendeeList.getAttendeeInfos());
        }

        @Override
        public void onConfHasHostChanged(boolean isHost) {
            handleHasHostChanged(isHost);
        }
    };

    /**
     * Only the call-to-conference transition is observed. It restores the bottom area and the
     * operation area that onCreateView hides outside a conference.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {

        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo data) {
            handleCallTransToConf();
        }
    };

    /**
     * Only stores the view; SDK callbacks are not registered until onCreate runs.
     */
    public GuestPresenter(GuestView guestView) {
        HCLog.i(TAG,  " GuestPresenter " + this);
        mGuestView = guestView;
    }

    /**
     * Adds the two callback fields; onDestroy removes the same instances, so the two calls belong
     * together once per presenter lifetime.
     */
    public void onCreate(Bundle savedInstanceState) {
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
    }

    /**
     * Paints the initial state. Inside a conference it takes a snapshot from the conference state
     * API. Outside one it builds a two-row list from the cached own profile and the call record
     * held by ConfUIConfig. Returns at once if there is no view.
     */
    public void onCreateView() {
        if (mGuestView == null) {
            return;
        }
        if (SDK.getConfMgrApi().isInConf()) {
            // The SDK result may be null; an empty mutable list replaces it because the filter and
            // Collections.sort below work on this same list in place.
            List<AttendeeInfo> attendeeInfos = SDK.getConfStateApi().getAttendeeList();
            if (attendeeInfos == null) {
                attendeeInfos = new ArrayList<>();
            }
            ParticipantFilterUtil.filterLeftAttendees(attendeeInfos);
            Collections.sort(attendeeInfos, new ParticipantListComparator());
            mGuestView.updateAttendee(attendeeInfos);
            mGuestView.updateAttendeeInWaitingRoom(SDK.getConfStateApi().getWaitingList());
            // Role is applied before host and hand state. handleSelfRoleChanged already calls
            // handleHasHostChanged, and handleSelfHandsStatusChanged returns early for host and
            // cohost, so the final button layout is decided by role first.
            handleSelfRoleChanged(SDK.getConfStateApi().getSelfRole());
            handleHasHostChanged(SDK.getConfStateApi().getConfHasHost());
            handleSelfHandsStatusChanged(SDK.getConfStateApi().getSelfHandup());
        } else {
            // Outside a conference the bottom action bar stays hidden until
            // onCallTransToConfNotify brings it back through handleCallTransToConf.
            mGuestView.setBottomAreaVisibility(View.GONE);
            // The self row is built from cached profile data that arrives asynchronously on the
            // main thread. The view is null-checked again inside because time passes before the
            // subscriber runs. Errors are only logged, leaving the list as it was.
            MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoModel -> {
                    List<AttendeeInfo> mAllAttendeeList = new ArrayList<>();
                    AttendeeInfo attendeeInfo = new AttendeeInfo();
                    attendeeInfo.setNumber(myInfoModel.getBindNum());
                    attendeeInfo.setName(myInfoModel.getName());
                    // Mute is the inverse of the local microphone state, read once when the cached
                    // info arrives; later mic changes are not pushed into this synthetic row.
                    attendeeInfo.setIsMute(!SDK.getDeviceMgrApi().getMicState());
                    mAllAttendeeList.add(attendeeInfo);

                    // Second row is the remote party of the current call, taken from the number
                    // and name in ConfUIConfig's call record model.
                    AttendeeInfo attendInfo = new AttendeeInfo();
                    attendInfo.setNumber(ConfUIConfig.getInstance().getCallRecordModel().getNumber());
                    attendInfo.setName(ConfUIConfig.getInstance().getCallRecordModel().getName());
                    mAllAttendeeList.add(attendInfo);
                    if (mGuestView != null) {
                        mGuestView.updateAttendee(mAllAttendeeList);
                    }
                }, throwable -> HCLog.e(TAG,  " updateParticipant error: " + throwable.toString()));
            // With an active call, the per-participant operation area is also hidden;
            // handleCallTransToConf makes it visible again.
            if (SDK.getCallApi().isInCall()) {
                if (mGuestView != null) {
                    mGuestView.setParticipantOperAreaVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes the same callback instances added in onCreate, so no further state or call
     * notifications reach this presenter afterwards.
     */
    public void onDestroy() {
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
    }

    public void onClickAllMute() {
        muteConf();
    }

    public void onClickCancelAllMute() {
        cancelMuteConf();
    }

    public void onClickHandsUp() {
        putHandsUp();
    }

    /**
     * If the SDK has no self info, user id 0 is passed to the hands-up request rather than
     * skipping it.
     */
    private void putHandsUp() {
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        int selfId = selfConstantInfo != null ? selfConstantInfo.getUserId() : 0;
        handleRaiseHandsUp(selfId, true);
    }

    /**
     * Resolves the self id the same way as putHandsUp, including the fallback to 0, and lowers the
     * hand instead.
     */
    public void putHandsDown() {
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        int selfId = selfConstantInfo != null ? selfConstantInfo.getUserId() : 0;
        handleRaiseHandsUp(selfId, false);
    }

    /**
     * Builds the "more" sheet afresh on each tap, so its checked states reflect conference state
     * at that moment; a picked item goes to confMoreControl.
     */
    public void onClickBottomMore(View anchorView) {
        if (mGuestView == null) {
            HCLog.e(TAG,  " onClickBottomMore mGuestView is null ");
            return;
        }
        mGuestView.showParticipantBottomSheet(getParticipantMoreItemList(),
            Utils.getResContext().getString(R.string.hwmconf_more),
            (item, position) -> confMoreControl(item)
        );
    }

    /**
     * Same path as the unchecked release-host item in confMoreControl: refuses if a host exists,
     * otherwise asks for the host password.
     */
    public void onClickRequestChairman() {
        handleRequestChairman();
    }

    public void onClickHandsDown() {
        putHandsDown();
    }

    /**
     * Ignored while a plain call is active, and while an earlier row tap is still resolving its
     * contact lookup (gate false). The gate is closed here before the lookup starts.
     */
    public void onParticipantItemClick(AttendeeInfo participantHolder) {
        if (mGuestView != null) {
            if (SDK.getCallApi().isInCall()) {
                return;
            }
            if (isParticipantItemEnable) {
                isParticipantItemEnable = false;
                clickParticipantItemInConf(participantHolder);
            }
        }
    }

    /**
     * Admits one waiting attendee; false selects the single user given by userId (the all-attendee
     * variant passes true with -1). Failures get a toast through showToastWhenFailed; success is
     * only logged.
     */
    public void moveAttendeeFromWaitingRoomToMeeting(int userId) {
        HCLog.i(TAG,  "allowWaitingEnter start. userId = " + userId);
        SDK.getConfCtrlApi().allowWaitingAttendeeEnter(userId, false, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "allowWaitingEnter onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode, R.string.hwmconf_waiting_room_fail_to_admit_guest);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "allowWaitingEnter onSuccess.");
            }
        });
    }

    /**
     * Removes one waiting attendee; on failure the mapped SDK text is shown, or the remove-guest
     * fallback for a timeout or an empty mapping.
     */
    public void removeAttendeeFromWaitingRoom(int userId) {
        HCLog.i(TAG,  "removeOneFromWaitingRoom start. userId = " + userId);
        SDK.getConfCtrlApi().removeWaitingAttendee(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  "removeOneFromWaitingRoom onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode, R.string.hwmconf_waiting_room_fail_to_remove_guest);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG,  "removeOneFromWaitingRoom onSuccess.");
            }
        });
    }

    public void moveAllAttendeeFromWaitingRoomToMeeting() {
        HCLog.i(TAG,  "allowAllWaitingEnter start.");
        // 第二个参数为true表示全部放行，userId传-1
        SDK.getConfCtrlApi().allowWaitingAttendeeEnter(-1, true, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  "allowAllWaitingEnter onFailed. retCode = " + retCode);
                // Timeout or an empty mapped text falls back to the admit-all failure message.
                showToastWhenFailed(retCode, R.string.hwmconf_waiting_room_fail_to_admit_all_guests);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG,  "allowAllWaitingEnter onSuccess.");
            }
        });
    }

    /**
     * Clears the whole waiting room; success is only logged and failure follows the
     * showToastWhenFailed rules.
     */
    public void removeAllAttendeeFromWaitingRoom() {
        HCLog.i(TAG,  "removeAllFromWaitingRoom start.");
        SDK.getConfCtrlApi().removeAllWaitingAttendee(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  "removeAllFromWaitingRoom onFailed. retCode = " + retCode);
                showToastWhenFailed(retCode, R.string.hwmconf_waiting_room_fail_to_remove_all_guest);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG,  "removeAllFromWaitingRoom onSuccess.");
            }
        });
    }

    /**
     * Sends a participant back to the waiting room. The failure message is chosen differently from
     * showToastWhenFailed. Timeout or empty SDK text gives the generic move-failed string, and
     * CMS_CLIENT_NOT_SUPPORT overrides any mapped text with the version message. Example:
     * CMS_CLIENT_NOT_SUPPORT with non-empty mapped text shows the version message. The same code
     * with empty mapped text hits the first branch and shows move-failed.
     */
    public void moveAttendeeFromMeetingToWaitingRoom(int userId) {
        HCLog.i(TAG,  "moveToWaitingRoom start. userId = " + userId);
        SDK.getConfCtrlApi().moveToWaitingRoom(userId, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  "moveToWaitingRoom onFailed. retCode = " + retCode);
                String toastMessage = ErrorMessageFactory.create(Utils.getApp(), retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(toastMessage)) {
                    toastMessage = Utils.getResContext()
                        .getString(R.string.hwmconf_waiting_room_fail_to_move_participant_to_waiting_room);
                } else if (retCode == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
                    toastMessage = Utils.getResContext()
                        .getString(R.string.hwmconf_weninar_the_version_too_early);
                }
                if (null != mGuestView) {
                    mGuestView.showToast(toastMessage, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG,  "moveToWaitingRoom onSuccess.");
            }
        });
    }

    /**
     * Picks the toast for a failed SDK request. Mapped SDK error text is preferred; errStringId is
     * used for a timeout or when the mapping yields nothing. Example: SDK_CONFCTRL_TIMEOUT shows
     * errStringId even if a mapped text exists. Nothing is shown once the view is gone.
     */
    private void showToastWhenFailed(SDKERR retCode, int errStringId) {
        String toastMessage = ErrorMessageFactory.create(Utils.getApp(), retCode);
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(toastMessage)) {
            toastMessage = Utils.getResContext().getString(errStringId);
        }
        if (null != mGuestView) {
            mGuestView.showToast(toastMessage, 2000, Gravity.CENTER);
        }
    }

    /**
     * Decides whether the row menu offers calling another number. Anonymous joins skip the lookup
     * and pass false. Otherwise the number is looked up, and the option is offered only when the
     * contact's mobile is non-empty and not equal to the whole number. Example: number 1001 with
     * mobile "1001" gives false; with mobile "1001/1002" it gives true.
     */
    private void clickParticipantItemInConf(AttendeeInfo participantHolder) {
        String number = participantHolder.getNumber();
        if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
            isParticipantItemEnable = true;
            clickParticipantItemInConf(participantHolder, false);
        } else {
            ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCorporateContactInfoModel -> {
                    String mobile = mCorporateContactInfoModel.getMobile();
                    HCLog.i(TAG,  "clickParticipantItemInConf mobile:" + StringUtil.formatString(mobile));
                    // The gate is reopened before the menu is built on success and on error alike,
                    // so a failed lookup does not leave row taps disabled.
                    isParticipantItemEnable = true;
                    clickParticipantItemInConf(participantHolder, !TextUtils.isEmpty(mobile) && !mobile.equals(number));
                }, throwable -> {
                    HCLog.e(TAG,  "clickParticipantItemInConf queryUserDetailByNumber error ");
                    isParticipantItemEnable = true;
                    clickParticipantItemInConf(participantHolder, false);
                });
        }
    }

    /**
     * Builds the row menu for one attendee from the strategy; an empty result makes the caller
     * show nothing. CallOtherNumberMenu gets isItemShow before the same menu's isVisible runs.
     * Stateful menus are added only when visible for this attendee; every other menu is added
     * unconditionally.
     */
    private List<PopWindowItem> getParticipantItemList(AttendeeInfo info, boolean isItemShow) {
        List<PopWindowItem> popWindowItemList = new ArrayList<>();
        if (ConfUI.getConfMenuHandle() == null) {
            return popWindowItemList;
        }
        List<IConfMenu> confMenus = ConfUI.getParticipantMenuStrategy().buildParticipantItemMenuItems();
        if (confMenus == null || confMenus.isEmpty()) {
            return popWindowItemList;
        }

        for (IConfMenu confMenu : confMenus) {
            if (confMenu instanceof CallOtherNumberMenu) {
                ((CallOtherNumberMenu) confMenu).setShowCallOtherItem(isItemShow);
            }
            if (confMenu instanceof IConfMenuWithState) {
                if (((IConfMenuWithState) confMenu).isVisible(info)) {
                    popWindowItemList.add(buildPopWindowItemWithParticipant(confMenu, info));
                }
            } else {
                popWindowItemList.add(buildPopWindowItemWithParticipant(confMenu, info));
            }
        }
        return popWindowItemList;
    }

    /**
     * Shows the row sheet titled with the attendee's name. A tap is first throttled by
     * isFastClick, then offered to handleThisItemsClick and then to handleThatItemsClick by its
     * type string. If neither claims it, the IConfMenu stored in the tag goes to the external
     * listener with a ConfInfo built from the current meeting info.
     */
    private void clickParticipantItemInConf(AttendeeInfo participantHolder, boolean isItemShow) {
        List<PopWindowItem> participantItemList = getParticipantItemList(participantHolder, isItemShow);
        if (participantItemList.isEmpty()) {
            return;
        }

        if (mGuestView != null) {
            mGuestView.showParticipantBottomSheet(participantItemList, participantHolder.getName(),
                (item, position) -> {
                    HCLog.i(TAG, " onItemClicked type: " + item.getPopWindowItemType());
                    // 快速单击过滤
                    if (isFastClick()) {
                        HCLog.i(TAG, " onItemClicked isFastClick");
                        return;
                    }
                    // Both chains return true for a null attendee, so a null row is swallowed here
                    // and never reaches the external listener.
                    if (handleThisItemsClick(item, participantHolder)) {
                        return;
                    }
                    if (handleThatItemsClick(item, participantHolder)) {
                        return;
                    }

                    // Built on each unmatched tap, so the external listener sees the meeting info
                    // current at tap time.
                    ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
                    // 交给外部实现处理
                    OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
                    if (onMenuItemClickListener != null && item.getTag() != null
                        && item.getTag() instanceof IConfMenu) {
                        onMenuItemClickListener.onCustomMenuItemClick((IConfMenu) item.getTag(), confInfo);
                    }
                });
        }
    }

    /**
     * Copies the menu's text, icon and checked/unchecked labels into a PopWindowItem and keeps the
     * menu as the tag; click paths later cast the tag back to IConfMenu for external dispatch.
     * Remove and hangup menus get red text. For stateful menus the checked flag and the type
     * string are computed for this attendee. That type string is what both dispatch chains switch
     * on, so a plain IConfMenu gets no type here and can only reach the external listener.
     */
    private PopWindowItem buildPopWindowItemWithParticipant(IConfMenu confMenu, AttendeeInfo info) {
        PopWindowItem item = new PopWindowItem(Utils.getApp(),
            Utils.getResContext().getString(confMenu.getTextRes()));

        item.setId(confMenu.getId());
        item.setItemImageRes(confMenu.getImage());
        item.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        item.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        if (confMenu instanceof RemoveMenu || confMenu instanceof HangupMenu) {
            item.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }

        item.setTag(confMenu);

        if (confMenu instanceof IConfMenuWithState) {
            boolean isChecked = ((IConfMenuWithState) confMenu).isChecked(info);
            item.setChecked(isChecked);
            item.setPopWindowItemType(((IConfMenuWithState) confMenu).getItemType(info));
        }

        return item;
    }

    /**
     * Same as buildPopWindowItemWithParticipant without per-attendee state. Toolbar items get
     * their checked flags later in getParticipantMoreItemList and are dispatched by id in
     * confMoreControl rather than by type string.
     */
    private PopWindowItem buildPopWindowItem(IConfMenu confMenu) {
        PopWindowItem item = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(confMenu.getTextRes()));

        item.setId(confMenu.getId());
        item.setItemImageRes(confMenu.getImage());
        item.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        item.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        if (confMenu instanceof RemoveMenu || confMenu instanceof HangupMenu) {
            item.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }

        item.setTag(confMenu);

        return item;
    }

    /**
     * Dispatches "more" items by resource id, each acting as a toggle against its checked state.
     * The release-host item is checked only when self is host, so checked releases and unchecked
     * requests. Allow-unmute and lock send the negation of their checked flag. Example:
     * ConfUIConfig says locked, so the item is checked and handleLockConf(false) unlocks. Unknown
     * ids go to the external listener and are logged.
     */
    private void confMoreControl(final PopWindowItem item) {
        if (item.getId() == R.id.hwmconf_participant_release_host) {
            if (item.isChecked()) {
                handleReleaseChairman();   //放弃主持人
            } else {
                handleRequestChairman();  //申请主持人
            }
        } else if (item.getId() == R.id.hwmconf_participant_allow_unmute_self) {
            handleAllowAttendeeUnMute(!item.isChecked());
        } else if (item.getId() == R.id.hwmconf_participant_lock_meeting) {
            handleLockConf(!item.isChecked());
        } else {
            ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
            // 交给外部实现处理
            OnMenuItemClickListener onMenuItemClickListener = ConfUI.getOnMenuItemClickListener();
            if (onMenuItemClickListener != null && item.getTag() != null && item.getTag() instanceof IConfMenu) {
                onMenuItemClickListener.onCustomMenuItemClick((IConfMenu) item.getTag(), confInfo);
            }
            HCLog.i(TAG, "onMenuItemClick unknown menu id: " + item.getItemName() + " " + item.getId());
        }
    }

    /**
     * First dispatch chain for row items. Returns true when it handled the type, or when the
     * attendee is null (the click is then swallowed). Returns false so handleThatItemsClick can
     * try. Paired types share one branch and pass "equals the first name" as the boolean. Types
     * not listed fall to dealThisItemClickNew, whose result becomes this method's result.
     */
    private boolean handleThisItemsClick(PopWindowItem item, AttendeeInfo attendee) {
        if (attendee == null) {
            return true;
        }
        int id = attendee.getUserId();
        String type = item.getPopWindowItemType();
        if ("CONF_CONTROL_REQUEST_CHAIRMAN".equals(type)) {
            handleRequestChairman();
        } else if ("CONF_CONTROL_RELEASE_CHAIRMAN".equals(type)) {
            handleReleaseChairman();
        } else if ("CONF_CONTROL_TRANSFER_CHAIRMAN".equals(type)) {
            handleTransferChairman(attendee);
        } else if ("CONF_CONTROL_SET_ATTENDEE".equals(type)) {
            handleSwitchRole(attendee);
        } else if ("CONF_CONTROL_RAISE_HANDS".equals(type) || "CONF_CONTROL_PUT_DOWN_HANDS".equals(type)) {
            // Example: type CONF_CONTROL_PUT_DOWN_HANDS reaches this branch with false and lowers
            // this attendee's hand; CONF_CONTROL_RAISE_HANDS passes true.
            handleRaiseHandsUp(id, "CONF_CONTROL_RAISE_HANDS".equals(type));
        } else if ("CONF_CONTROL_BROADCAST".equals(type) || "CONF_CONTROL_CANCEL_BROADCAST".equals(type)) {
            handleBroadcastAttendee(id, "CONF_CONTROL_BROADCAST".equals(type));
        } else if (dealThisItemClickNew(type, id, attendee)) {
            return true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Continuation of the first chain; returns false only when the type matches none of its cases,
     * letting the second chain try.
     */
    private boolean dealThisItemClickNew(String type, int id, AttendeeInfo attendee) {
        if ("CONF_CONTROL_OPEN_CAMERA".equals(type)) {
            handleOpenCamera();
        } else if ("CONF_CONTROL_LOCAL_RECORD_GRANT".equals(type)
            || "CONF_CONTROL_LOCAL_RECORD_CANCEL".equals(type)) {
            handleLocalRecordPermission(id, attendee.getName(), "CONF_CONTROL_LOCAL_RECORD_GRANT".equals(type));
        } else if ("CONF_CONTROL_MUTE".equals(type) || "CONF_CONTROL_UNMUTE".equals(type)) {
            handleMuteAttendee(id, "CONF_CONTROL_MUTE".equals(type), attendee.getInterpreInfo(), attendee.getName());
        } else if ("CONF_CONTROL_CALL_OTHER_NUMBER".equals(type)) {
            handleCallOtherNumber(attendee);
        } else if ("CONF_CONTROL_CHANGE_NICK_NAME".equals(type)) {
            // A host or cohost renaming someone else gets the chairman rename path. Renaming
            // oneself, or any rename by a non-chairman, uses the self path, with isChairman passed
            // on for tracking.
            ConfRole confRole = SDK.getConfStateApi().getSelfRole();
            boolean isChairman = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
            if (isChairman && !attendee.getIsSelf()) {
                handleChangeOtherAttendeeNickName(id, attendee.getName());
            } else {
                handleChangeAttendeeNickName(id, isChairman, attendee.getName());
            }
        } else if ("CONF_CONTROL_INVITE_SHARE".equals(type) || "CONF_CONTROL_CANCLE_INVITE_SHARE".equals(type)) {
            handleInviteOrStopShare(id, attendee.getName(), "CONF_CONTROL_INVITE_SHARE".equals(type));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Second dispatch chain, reached only after handleThisItemsClick returned false. Same
     * null-attendee and return conventions, ending in dealThatItemsClickNew.
     */
    private boolean handleThatItemsClick(PopWindowItem item, AttendeeInfo attendee) {
        if (attendee == null) {
            return true;
        }
        int id = attendee.getUserId();
        String type = item.getPopWindowItemType();
        if ("CONF_CONTROL_HANG_UP".equals(type)) {
            handleHangupAttendee(id);
        } else if ("CONF_CONTROL_RECALL".equals(type)) {
            handleCallAttendee(attendee);
        } else if ("CONF_CONTROL_WATCH".equals(type)) {
            // The watch mode is read by handleWatch: 1 locks the view on this user, 0 cancels the
            // lock.
            handleWatch(new WatchInfoModel(id, 1));
        } else if ("CONF_CONTROL_SET_OR_CANCLE_COHOST".equals(type)) {
            handleSetOrCancelCohost(attendee);
        } else if ("CONF_CONTROL_CANCEL_WATCH".equals(type)) {
            handleWatch(new WatchInfoModel(id, 0));
        } else if ("CONF_CONTROL_FORBID_ATTENDEE_UNMUTE".equals(type)) {
            // Allowing or forbidding self-unmute is a conference-wide setting; no attendee id is
            // passed, the row only supplies the menu context.
            handleAllowAttendeeUnMute(false);
        } else if ("CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE".equals(type)) {
            handleAllowAttendeeUnMute(true);
        } else if ("CONF_CONTROL_LOCK".equals(type)) {
            handleLockConf(true);
        } else if ("CONF_CONTROL_UNLOCK".equals(type)) {
            handleLockConf(false);
        } else if ("CONF_CONTROL_REMOVE_PARTICIPANT".equals(type)) {
            handleRemoveParticipant(attendee);
        } else if ("CONF_CONTROL_ATTENDEE_PROFILE".equals(type)) {
            handleAttendeeProfile(attendee);
        } else if (dealThatItemsClickNew(id, type, attendee)) {
            return true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only the move-to-waiting-room type is handled here. Its tracking event is recorded right
     * after the request is issued, whatever the later result.
     */
    private boolean dealThatItemsClickNew(int id, String type, AttendeeInfo attendee) {
        if ("CONF_CONTROL_MOVE_TO_WAITING_ROOM".equals(type)) {
            handleMoveToWaitingRoom(id, attendee);
            Foundation.getUTHandle().addUTUiUserClick(
                "Participant", "item_move_to_waiting_room", null);
            return true;
        }
        return false;
    }

    private void handleMoveToWaitingRoom(int id, AttendeeInfo attendee) {
        moveAttendeeFromMeetingToWaitingRoom(id);
    }

    /**
     * Invites an attendee to share, or stops their share, with a confirmation when someone is
     * already sharing. "Sharing" means a non-zero share user id or an active local screen share.
     * Invite while another participant shares: the dialog names both the sharer and the invitee.
     * Invite while sharing otherwise: the dialog speaks of your own sharing stopping. Otherwise
     * the request goes out at once. Stop requests show a dialog only while sharing. Cancel only
     * records tracking.
     */
    private void handleInviteOrStopShare(int id, String attendeeName, boolean isStartShare) {
        if (mGuestView == null) {
            HCLog.i(TAG, "handleInviteOrStopShare mGuestView is null");
            return;
        }
        Foundation.getUTHandle().addUTUiUserClick(
            "Participant", "item_invite_screen_share", null);
        ShareUser shareUserInfo = SDK.getDataConfApi().getShareUser();
        // Example: share user id 0 and no local screen share make isSharing false, so an invite or
        // stop goes straight to doInviteOrStopShare without a dialog.
        boolean isSharing = shareUserInfo.getUserId() != 0L || SDK.getScreenShareApi().isScreenSharing();
        String message;
        if (isStartShare) {
            if (isSharing && SDK.getDataConfApi().getShareReceivingState().isOtherSharing()) {
                message = String.format(Utils.getResContext()
                        .getString(R.string.hwmconf_stop_sharing_and_invite_share),
                    shareUserInfo.getName(), attendeeName);
            } else if (isSharing && SDK.getDataConfApi().getShareReceivingState().isOtherSharing() == false) {
                message = String.format(Utils.getResContext()
                        .getString(R.string.hwmconf_stop_your_sharing_and_invite_share),
                    attendeeName);
            } else {
                doInviteOrStopShare(id, attendeeName, isStartShare);
                return;
            }
        } else {
            if (isSharing) {
                //有人正在共享的时候需要二次弹窗提醒
                message = String.format(Utils.getResContext()
                        .getString(R.string.hwmconf_stop_sharing),
                    attendeeName);
            } else {
                doInviteOrStopShare(id, attendeeName, isStartShare);
                return;
            }
        }
        mGuestView.showBaseDialog(message,
            Utils.getResContext().getString(R.string.hwmconf_app_cancel),
            (dialog, button, which) -> {
                addConfirmOrCancelUt(isStartShare, "item_invite_screen_share_cancel", "item_cancel_screen_share_cancel");
                dialog.dismiss();
            },
            Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
            (dialog, button, which) -> {
                addConfirmOrCancelUt(isStartShare, "item_invite_screen_share_confirm", "item_cancel_screen_share_confirm");
                doInviteOrStopShare(id, attendeeName, isStartShare);
                dialog.dismiss();
            });
    }

    /**
     * Records the start tag for an invite and the stop tag for a stop, so one dialog handler
     * serves both flows.
     */
    private void addConfirmOrCancelUt(boolean isStartShare, String start, String stop) {
        if (isStartShare) {
            Foundation.getUTHandle().addUTUiUserClick(
                "Participant", start, null);
        } else {
            Foundation.getUTHandle().addUTUiUserClick(
                "Participant", stop, null);
        }
    }

    /**
     * Sends the invite or stop. A timeout gets a dedicated start or stop message. Other failures
     * prefer the mapped SDK text and fall back to a start or stop failure message. Success
     * confirms the invitation sent or the sharing stopped. Nothing is shown once the view is gone.
     */
    private void doInviteOrStopShare(int id, String attendeeName, boolean isStartShare) {
        SDK.getConfCtrlApi().inviteShare(id, isStartShare, new SdkCallback<SetShareResult>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "inviteShare failed, reCode: " + retCode);
                if (mGuestView == null) {
                    HCLog.e(TAG, "mGuestView is null.");
                    return;
                }
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String message = isStartShare ?
                        Utils.getResContext().getString(R.string.hwmconf_invited_share_timeout_tips)
                        : Utils.getResContext().getString(R.string.hwmconf_stop_sharing_timeout_tips);
                    mGuestView.showToast(message, 1, Gravity.CENTER);
                } else {
                    String message = ErrorMessageFactory.create(Utils.getApp(), retCode);
                    if (TextUtils.isEmpty(message)) {
                        message = isStartShare ? Utils.getResContext().getString(R.string.hwmconf_invited_share_fail_tips)
                            : Utils.getResContext().getString(R.string.hwmconf_stop_sharing_fail_tips);
                    }
                    mGuestView.showToast(message, 1, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(SetShareResult result) {
                if (mGuestView == null) {
                    return;
                }
                String str = isStartShare ? Utils.getResContext().getString(R.string.hwmconf_sharing_invitation_sent)
                    : Utils.getResContext().getString(R.string.hwmconf_sharing_stopped);
                mGuestView.showToast(str, 2000, Gravity.CENTER);
            }
        });
    }

    /**
     * Sets whether attendees may unmute themselves. Only a timeout produces feedback; other
     * failures and success are silent. The current value is read again from getConfIsAllowUnmute
     * the next time the "more" sheet is built.
     */
    private void handleAllowAttendeeUnMute(final boolean allow) {
        SDK.getConfCtrlApi().allowAttendeeUnMute(allow, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        allow ? Utils.getResContext().getString(R.string.hwmconf_allow_unmute_fixed) : Utils.getResContext().getString(R.string.hwmconf_not_allow_unmute));
                    if (mGuestView != null) {
                        mGuestView.showToast(toastMessage, 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Boolean result) {
            }
        });
    }

    /**
     * Grants or revokes local recording for one attendee. Failure distinguishes a timeout, a
     * terminal that reports no local-record support, and everything else. Success names the
     * attendee in an allow or forbid message chosen by isAllow.
     */
    private void handleLocalRecordPermission(int id, String attendeeName, boolean isAllow) {
        SDK.getConfCtrlApi().localRecordGrantAttendee(id, isAllow, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                String toastMessage;
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    toastMessage = String.format(Utils.getResContext()
                            .getString(R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(R.string.hwmconf_release_chairman));
                } else if (retCode == SDKERR.CMS_TERMINAL_NOT_SUPPORT_LOCAL_RECORD) {
                    toastMessage = Utils.getResContext()
                        .getString(R.string.hwmconf_terminal_not_support_invite_share);
                } else {
                    toastMessage = Utils.getResContext()
                        .getString(R.string.hwmconf_allow_record_failed);
                }
                if (mGuestView != null) {
                    mGuestView.showToast(toastMessage, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (mGuestView == null) {
                    return;
                }
                String allow = String.format(Utils.getResContext().getString(R.string.hwmconf_record_user_allow), attendeeName);
                String disallow = String.format(Utils.getResContext().getString(R.string.hwmconf_record_forbidden_user), attendeeName);
                String str = isAllow ? allow : disallow;
                mGuestView.showToast(str, 2000, Gravity.CENTER);
            }
        });
    }

    /**
     * Releasing host needs confirmation; the dialog has a single confirm button, and
     * processReleaseChairman is started before the dialog is dismissed.
     */
    private void handleReleaseChairman() {
        if (mGuestView == null) {
            return;
        }
        mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_release_chairman_tip),
            Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
            (dialog, button, which) -> {
                processReleaseChairman();
                dialog.dismiss();
            });
    }

    /**
     * A timeout shows the retry text naming the release action; any other failure shows a fixed
     * failure text; success shows a confirmation.
     */
    private void processReleaseChairman() {
        SDK.getConfCtrlApi().releaseHostRole(new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(R.string.hwmconf_release_chairman));
                    if (mGuestView != null) {
                        mGuestView.showToast(toastMessage, 2000, -1);
                    }
                } else {
                    if (mGuestView != null) {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_release_chairman_fail), 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (mGuestView != null) {
                    mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_release_chairman_success), 2000, -1);
                }
            }
        });
    }

    /**
     * Transfers host to the tapped attendee only after a confirmation that names them; the request
     * itself is in processTransferChairman.
     */
    private void handleTransferChairman(AttendeeInfo attendee) {
        if (mGuestView == null) {
            return;
        }
        String message = String.format(Utils.getResContext().getString(R.string.hwmconf_trans_chairman_tip), attendee.getName());
        mGuestView.showBaseDialog(message,
            Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
            (dialog, button, which) -> {
                processTransferChairman(attendee);
                dialog.dismiss();
            });
    }

    /**
     * Demotes a participant to audience. Specific codes map to fixed texts: timeout, audience
     * capacity, role switch disabled. Others use the mapped SDK text, and an empty result from any
     * branch falls back to the generic set-attendee failure. The tracking event below is sent
     * right after the request is issued, not after its result.
     */
    private void handleSwitchRole(AttendeeInfo attendee) {
        SDK.getConfCtrlApi().switchRoleByHost(attendee.getUserId(), ConfRole.ROLE_AUDIENCE, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                String toast_message;
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    toast_message = Utils.getResContext().getString(R.string.hwmconf_webinar_set_attendee_timeout);
                } else if (retCode == SDKERR.CMS_AUDIENCE_VMR_LOGIC_RESOURCE_NOT_ENOUGH) {
                    toast_message = Utils.getResContext().getString(R.string.hwmconf_webinar_max_attendee);
                } else if (retCode == SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER) {
                    toast_message = Utils.getResContext().getString(R.string.hwmconf_weninar_the_version_too_early);
                } else {
                    toast_message = ErrorMessageFactory.create(Utils.getApp(), retCode);
                }

                if (TextUtils.isEmpty(toast_message)) {
                    toast_message = Utils.getResContext().getString(R.string.hwmconf_webinar_set_attendee_failed);
                }
                if (mGuestView != null) {
                    mGuestView.showToast(toast_message, 2000, Gravity.CENTER);
                }
            }

            @Override
            public void onSuccess(Void result) {
                String message = Utils.getResContext().getString(R.string.hwmconf_webinar_degrade_attendee_someone, attendee.getName());
                if (mGuestView != null) {
                    mGuestView.showToast(message, 2000, Gravity.CENTER);
                }
            }
        });

        // Wrapped because JSONObject.put declares JSONException; a failure only logs and drops
        // this tracking event, the role request has already been sent.
        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant",
                "item_set_audience", new JSONObject()
                    .put("role", ConfRole.ROLE_AUDIENCE.getValue())
                    .put("is_webinar", 1)
            );
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchRoleTrack]: " + e.toString());
        }
    }

    /**
     * Revoking an existing cohost runs at once; granting cohost to anyone else first asks for
     * confirmation naming them.
     */
    private void handleSetOrCancelCohost(AttendeeInfo attendee) {
        if (mGuestView == null) {
            return;
        }
        if (ConfRole.ROLE_COHOST == attendee.getRole()) {
            processSetOrCancelCohost(attendee);
        } else {
            String message = String.format(Utils.getResContext().getString(R.string.hwmconf_sure_to_set_co_host), attendee.getName());
            mGuestView.showBaseDialog(message,
                Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                (dialog, button, which) -> {
                    processSetOrCancelCohost(attendee);
                    dialog.dismiss();
                });
        }
    }

    /**
     * The grant flag is computed from the attendee's role at call time: true unless already
     * cohost. The success message is chosen from the result's getIsSetCoHost, not from that flag.
     * A null result or missing view only logs.
     */
    private void processSetOrCancelCohost(AttendeeInfo attendee) {
        SDK.getConfCtrlApi().setCohostRight(attendee.getUserId(), attendee.getRole() != ConfRole.ROLE_COHOST,
            new SdkCallback<SetCohostResult>() {
                @Override
                public void onFailed(SDKERR retCode) {
                    if (mGuestView == null) {
                        HCLog.w(TAG, " setCohostRight onSuccess mGuestView is null ");
                        return;
                    }
                    String message = ErrorMessageFactory.create(Utils.getApp(), retCode);
                    if (TextUtils.isEmpty(message)) {
                        message = Utils.getResContext().getString(R.string.hwmconf_set_co_host_failed);
                    }
                    mGuestView.showToast(message, 1, Gravity.CENTER);
                }

                @Override
                public void onSuccess(SetCohostResult setCohostResult) {
                    if (mGuestView == null || setCohostResult == null) {
                        HCLog.w(TAG, " setCohostRight onSuccess mGuestView or setCohostResult is null ");
                        return;
                    }
                    String message;
                    if (setCohostResult.getIsSetCoHost()) {
                        message = String.format(Utils.getResContext().getString(R.string.hwmconf_is_co_host), attendee.getName());
                    } else {
                        message = String.format(Utils.getResContext().getString(R.string.hwmconf_you_have_rescinded_co_host), attendee.getName());
                    }
                    mGuestView.showToast(message, 2000, Gravity.CENTER);
                }
            });
    }

    /**
     * Grants host to the attendee. A timeout shows the retry text naming the set-host action,
     * other failures a fixed failure text, success a confirmation.
     */
    private void processTransferChairman(AttendeeInfo attendee) {
        SDK.getConfCtrlApi().grantHostRole(attendee.getUserId(), new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mGuestView != null) {
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext().getString(R.string.hwmconf_set_chairman));
                        mGuestView.showToast(toastMessage, 2000, -1);
                    } else {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_trans_chairman_failed), 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (mGuestView != null) {
                    mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_trans_chairman_success), 2000, -1);
                }
            }
        });
    }

    /**
     * Skips the request entirely when there is no view. Success stores the new lock state in
     * ConfUIConfig, which getParticipantMoreItemList reads to check the lock item.
     */
    private void handleLockConf(boolean isLock) {
        if (mGuestView == null) {
            return;
        }
        SDK.getConfCtrlApi().lockConf(isLock, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                handleLockConfFailed(retCode, isLock);
            }

            @Override
            public void onSuccess(Void result) {
                handleLockConfSuccess(isLock);
            }
        });
    }

    /**
     * Failure text priority: timeout retry text, then CMS_CONF_EXCEPTION as a frequent-operations
     * text, then the mapped SDK text, then a lock or unlock default. The mapped text is computed
     * first but replaced in the first two branches.
     */
    private void handleLockConfFailed(SDKERR retCode, boolean isLock) {
        if (mGuestView != null) {
            String toastMessage = ErrorMessageFactory.create(Utils.getApp(), retCode);
            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                toastMessage = String.format(Utils.getResContext()
                        .getString(R.string.hwmconf_operation_time_out_try_again),
                    isLock ? Utils.getResContext().getString(R.string.hwmconf_lock)
                        : Utils.getResContext().getString(R.string.hwmconf_unlock));
                mGuestView.showToast(toastMessage, 2000, -1);
            } else if (retCode == SDKERR.CMS_CONF_EXCEPTION) {
                toastMessage = Utils.getResContext().getString(R.string.hwmconf_conf_frequent_operations);
                mGuestView.showToast(toastMessage, 2000, -1);
            } else if (!TextUtils.isEmpty(toastMessage)) {
                mGuestView.showToast(toastMessage, 2000, Gravity.CENTER);
            } else {
                mGuestView.showToast(isLock ? Utils.getResContext().getString(R.string.hwmconf_lock_failed)
                    : Utils.getResContext().getString(R.string.hwmconf_unlock_failed), 2000, Gravity.CENTER);
            }
        }
    }

    /**
     * Shows the lock or unlock success text and writes the locked flag to ConfUIConfig, both only
     * when the view still exists.
     */
    private void handleLockConfSuccess(boolean isLock) {
        if (mGuestView != null) {
            mGuestView.showToast(isLock ? Utils.getResContext().getString(R.string.hwmconf_lock_success)
                : Utils.getResContext().getString(R.string.hwmconf_unlock_success), 2000, Gravity.CENTER);
            ConfUIConfig.getInstance().setConfLocked(isLock);
        }
    }

    /**
     * A timeout shows the retry text. A no-permission code, or a conference that now has a host,
     * shows the already-has-one text. Any other failure offers a dialog whose confirm reruns
     * handleRequestChairman, which checks for a host again and asks for the password again.
     */
    final void handleRequestChairmanFailed(SDKERR retCode) {
        if (mGuestView != null) {
            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                String message = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                    Utils.getResContext().getString(R.string.hwmconf_request_chairman));
                mGuestView.showToast(message, 2000, -1);
            } else if (retCode == SDKERR.CMS_GUEST_NO_PERMISSION_OPERATION
                || hasChairman()) {
                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_already_has_one), 2000, -1);
            } else {
                mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_tip),
                    Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        handleRequestChairman();
                        dialog.dismiss();
                    });
            }
        }
    }

    /**
     * Removes an attendee after a confirmation naming them. The SDK request is sent from the
     * confirm handler, which dismisses the dialog without waiting. The result is then reported by
     * toast: retry text on timeout, named failure otherwise, named success.
     */
    private void handleRemoveParticipant(AttendeeInfo attendee) {
        if (mGuestView == null) {
            return;
        }
        mGuestView.showBaseDialog(String.format(Utils.getResContext().getString(R.string.hwmconf_remove_participants_enter), attendee.getName()),
            Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
            (dialog, button, which) -> {
                SDK.getConfCtrlApi().removeAttendee(attendee.getUserId(), new SdkCallback<Void>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_remove));
                            if (mGuestView != null) {
                                mGuestView.showToast(toastMessage, 2000, -1);
                            }
                        } else {
                            String toast = String.format(Utils.getResContext().getString(R.string.hwmconf_remove_participants_fail),
                                attendee.getName());
                            if (mGuestView != null) {
                                mGuestView.showToast(toast, 2000, -1);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_removed_participants),
                            attendee.getName());
                        if (mGuestView != null) {
                            mGuestView.showToast(toastMessage, 2000, -1);
                        }
                    }
                });
                dialog.dismiss();
            });
    }

    /**
     * Records the view-profile counter and routes to the profile page, passing the whole attendee.
     */
    private void handleAttendeeProfile(AttendeeInfo attendee) {
        HCLog.i(TAG,  " handleCheckAttendeeProfile: " + StringUtil.formatName(attendee.getName()));
        Foundation.getUTHandle().addUTActionCounter("ut_event_conf_view_profile", null);
        ConfRouter.goRouteUserProfile(attendee);
    }

    /**
     * A non-chairman unmuting while self-unmute is forbidden makes no SDK call. A dialog explains
     * it, and its button raises the own hand, or just closes if the hand is already up. Muting a
     * confirmed interpreter other than self needs a second confirmation. Example: self id 5 muting
     * id 7 with a confirmed InterpreInfo opens the dialog; muting id 5 itself goes straight to
     * muteAttendee.
     */
    private void handleMuteAttendee(int id, boolean isMute, InterpreInfo attendee, String attendeeName) {
        if (mGuestView == null) {
            HCLog.e(TAG,  " handleMuteAttendee mGuestView is null ");
            return;
        }
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        int selfId = (selfConstantInfo != null) ? selfConstantInfo.getUserId() : 0;

        if (!isMute) {
            ConfRole confRole = SDK.getConfStateApi().getSelfRole();
            boolean isChairman = confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
            if (!isChairman && !SDK.getConfStateApi().getConfIsAllowUnmute()) {
                String handupText = Utils.getResContext().getString(R.string.hwmconf_handup);
                mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_not_allow_unmute_tip),
                    SDK.getConfStateApi().getSelfHandup() ?
                        Utils.getResContext().getString(R.string.hwmconf_confirm) : handupText,
                    (dialog, button, which) -> {
                        // Hand state is read again on confirm rather than reusing the value that
                        // chose the button label, so an already raised hand is not raised twice.
                        if (!SDK.getConfStateApi().getSelfHandup()) {
                            handleRaiseHandsUp(selfId, true);
                        }
                        dialog.dismiss();
                    });
                return;
            }
        }

        // A non-null InterpreInfo marks the attendee as an interpreter; whether it is confirmed
        // comes from getHasConfirm.
        boolean isInterpreter = (attendee != null);
        boolean isInterpreterConfirm = isInterpreter ? attendee.getHasConfirm() : false;
        if (selfId == id || !isMute || !isInterpreter || !isInterpreterConfirm) {
            muteAttendee(id, isMute);
        } else {
            // 静音他人中已确认的口译员时需二次确认
            String message = String.format(Utils.getResContext().getString(R.string.hwmconf_mute_interpreter_tips), attendeeName);
            mGuestView.showBaseDialog(message,
                Utils.getResContext().getString(R.string.hwmconf_app_cancel),
                (dialog, button, which) -> dialog.dismiss(),
                Utils.getResContext().getString(R.string.hwmconf_confirm),
                (dialog, button, which) -> {
                    dialog.dismiss();
                    muteAttendee(id, true);
                });
        }
    }

    /**
     * Sends the mute or unmute; only a timeout produces a toast, naming the mute or unmute action.
     * Success is silent.
     */
    private void muteAttendee(final int id, final boolean isMute) {
        SDK.getConfCtrlApi().muteAttendee(id, isMute, new SdkCallback<Integer>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String toastMessage = String.format(Utils.getResContext()
                            .getString(R.string.hwmconf_operation_time_out_try_again),
                        isMute ? Utils.getResContext().getString(R.string.hwmconf_mute) : Utils.getResContext()
                            .getString(R.string.hwmconf_unmute));
                    if (mGuestView != null) {
                        mGuestView.showToast(toastMessage, 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Integer result) {
            }
        });
    }

    /**
     * Looks up the attendee's contact details by number and, on the main thread, offers the
     * contact's other numbers. Lookup errors are only logged, so nothing appears.
     */
    private void handleCallOtherNumber(AttendeeInfo attendee) {
        ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(attendee.getNumber())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mCorporateContactInfoModel -> {
                HCLog.i(TAG,  " handleCallOtherNumber corporateContactInfoModel " + mCorporateContactInfoModel.toString());
                processOtherNumber(mCorporateContactInfoModel, attendee.getNumber(), attendee.getName());
            }, throwable -> HCLog.e(TAG,  " handleCallOtherNumber queryUserDetailByNumber error "));
    }

    /**
     * Gate before adding attendees. If any number counts as PSTN and the corporate config lacks
     * PSTN, it shows a toast and returns false. A null config counts as no PSTN plan. Returns true
     * when no PSTN number is present, whatever the plan.
     */
    private static boolean checkPstnAccess(List<AttendeeBaseInfo> attendees) {
        CorpConfigParam corpConfigParam = SDK.getLoginApi().getCorpConfigInfo();
        boolean havePlan = corpConfigParam != null ? corpConfigParam.getEnablePstn() : false;
        if (ConfInfoUtil.containPstnNumber(attendees) && !havePlan) {
            ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(Utils.getResContext().getString(R.string.hwmconf_corp_pstn_warn))
                .setmDuration(3000)
                .setmGravity(-1)
                .showToast();
            return false;
        }
        return true;
    }

    /**
     * Shows a sheet of the contact's other numbers; picking one adds a new attendee with that
     * number. The name falls back to the contact's name when the row had none. The contact's
     * mobile goes in as SMS, along with email and account. checkPstnAccess can stop the add before
     * the SDK call. Failures go to handleAddAttendeeFail; success is silent.
     */
    private void processOtherNumber(CorporateContactInfoModel mCorporateContactInfoModel,
        final String attendeeNumber, final String attendeeName) {
        if (mCorporateContactInfoModel == null) {
            HCLog.e(TAG,  "processOtherNumber error corporateContactInfoModel is null");
            return;
        }
        if (mGuestView == null) {
            HCLog.e(TAG,  "processOtherNumber error mGuestView is null");
            return;
        }
        List<OtherNumberModel> otherNumberModelList = getOtherNumberModelList(mCorporateContactInfoModel, attendeeNumber);

        List<PopWindowItem> popWindowItemList = new ArrayList<>();
        for (OtherNumberModel numberModel : otherNumberModelList) {
            popWindowItemList.add(new PopWindowItem(Utils.getApp(), numberModel.getDesc()));
        }
        mGuestView.showParticipantBottomSheet(popWindowItemList, Utils.getResContext()
            .getString(R.string.hwmconf_call_another_number_fixed), (item, position) -> {
            // The tapped position indexes otherNumberModelList directly; the sheet items are
            // created from that list in the same order, so positions line up.
            String attendeeAnotherNumber = otherNumberModelList.get(position).getNumber();
            String finalName = TextUtils.isEmpty(attendeeName) ? mCorporateContactInfoModel.getName() : attendeeName;
            AttendeeBaseInfo newAttendee = new AttendeeBaseInfo();
            newAttendee.setSms(mCorporateContactInfoModel.getMobile());
            newAttendee.setNumber(attendeeAnotherNumber);
            newAttendee.setRole(ConfRole.ROLE_ATTENDEE);
            newAttendee.setEmail(mCorporateContactInfoModel.getEmail());
            newAttendee.setName(finalName);
            newAttendee.setIsSelf(false);
            newAttendee.setAppId(Foundation.getAppid());
            HCLog.i(TAG, "number: " + StringUtil.formatString(attendeeAnotherNumber));
            newAttendee.setAcountId(mCorporateContactInfoModel.getAccount());

            List<AttendeeBaseInfo> addAttendees = new ArrayList<>();
            addAttendees.add(newAttendee);

            AddAttendeeList addList = new AddAttendeeList();
            // The size is set explicitly to match the single attendee placed in the list.
            addList.setAttendeeSize(1);
            addList.setAttendees(addAttendees);

            //PSTN号码添加，判断是否有PSTN接入权限
            if (!checkPstnAccess(addAttendees)) {
                return;
            }

            SDK.getConfCtrlApi().addAttendee(addList, new SdkCallback<Void>() {
                @Override
                public void onFailed(SDKERR retCode) {
                    handleAddAttendeeFail(retCode);
                }

                @Override
                public void onSuccess(Void result) {
                }
            });
        });
    }

    /**
     * Splits the contact's mobile field into candidate numbers and drops the attendee's current
     * number. A value without '/' is one number; otherwise it is split on '/' and empty pieces are
     * dropped. Example: mobile "111/222//333" with attendee "222" gives 111 and 333. Mobile "222"
     * with attendee "222" gives an empty list. An empty mobile also gives an empty list.
     */
    private List<OtherNumberModel> getOtherNumberModelList(CorporateContactInfoModel corporateContactInfoModel,
        String attendeeNumber) {
        List<OtherNumberModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(corporateContactInfoModel.getMobile())) {
            return list;
        }
        if (!corporateContactInfoModel.getMobile().contains("/")) {
            if (!corporateContactInfoModel.getMobile().equals(attendeeNumber)) {
                list.add(new OtherNumberModel(corporateContactInfoModel.getMobile(), 0));
            }
        } else {
            for (String number : corporateContactInfoModel.getMobile().split("/")) {
                if (!TextUtils.isEmpty(number) && !number.equals(attendeeNumber)) {
                    list.add(new OtherNumberModel(number, 0));
                }
            }
        }
        return list;
    }

    /**
     * A timeout shows the retry text naming the call-another-number action; other codes show the
     * mapped SDK text only when one exists.
     */
    final void handleAddAttendeeFail(SDKERR retCode) {
        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
            String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                Utils.getResContext().getString(R.string.hwmconf_call_another_number_fixed));
            if (mGuestView != null) {
                mGuestView.showToast(toastMessage, 2000, -1);
            }
        } else {
            String toast_message = ErrorMessageFactory.create(Utils.getApp(), retCode);
            if (!TextUtils.isEmpty(toast_message)) {
                mGuestView.showToast(toast_message, 2000, -1);
            }
        }
    }

    /**
     * Tracks a participant-screen click: role 1 for chairman else 0, the conference id (empty when
     * there is no meeting info) and the target value. A JSON failure only logs.
     */
    private void addUTUiUserClick(String eventName, int target, boolean isChairman) {
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        String confID = meetingInfo != null ? meetingInfo.getConfId() : "";
        try {
            Foundation.getUTHandle().addUTUiUserClick("Participant", eventName, new JSONObject()
                .put("role", isChairman ? 1 : 0)
                .put("confID", confID)
                .put("target", target));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUiUserClick]: " + e.toString());
        }
    }

    /**
     * Self-rename dialog. Input that is empty after trimming shows a toast and closes the dialog
     * without an SDK call. A valid name is saved to the nickname record first (the anonymous or
     * the normal store), then sent with the dialog's checkbox state.
     */
    private void handleChangeAttendeeNickName(int id, boolean isChairman, String attendeeName) {
        addUTUiUserClick("item_rename", 0, isChairman);
        if (mGuestView == null) {
            return;
        }
        boolean isAnonymous = ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF);
        mGuestView.showChangeNickNameDialog((dialog, button, which) -> {
            EditDialog editDialog = (EditDialog) dialog;
            String newName = editDialog.getInput();
            if (TextUtils.isEmpty(newName.trim())) {
                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_nick_name_cannot_be_empty),
                    2000, -1);
                editDialog.dismiss();
                return;
            }
            if (isAnonymous) {
                CheckNickNameUtil.doSaveNickNameRecordAnonymous(newName);
            } else {
                CheckNickNameUtil.doSaveNickNameRecord(newName);
            }
            boolean isChecked = editDialog.isChecked();
            addUTUiUserClick("item_rename_confirm", 0, isChairman);
            processChangeAttendNickName(id, newName, isChecked, isAnonymous);
            editDialog.dismiss();
        }, isAnonymous, attendeeName, true);
    }

    /**
     * Chairman renaming someone else: same empty-input rule, but no local nickname record and no
     * anonymous save; tracking is always sent with the chairman role.
     */
    private void handleChangeOtherAttendeeNickName(int id, String attendeeName) {
        addUTUiUserClick("item_rename", 0, true);
        if (mGuestView == null) {
            return;
        }
        mGuestView.showChangeNickNameDialog((dialog, button, which) -> {
            EditDialog editDialog = (EditDialog) dialog;
            String newName = editDialog.getInput();
            if (TextUtils.isEmpty(newName.trim())) {
                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_nick_name_cannot_be_empty),
                    2000, -1);
                editDialog.dismiss();
                return;
            }
            addUTUiUserClick("item_rename_confirm", 0, true);
            processChangeOtherAttendNickName(id, newName);
            editDialog.dismiss();
        }, false, attendeeName, false);
    }

    /**
     * Toggles the local camera. When it is off, opening waits for the camera permission grant and
     * does nothing on denial. When it is on, it closes without a permission check.
     */
    private void handleOpenCamera() {
        if (mGuestView == null) {
            return;
        }
        if (!SDK.getDeviceMgrApi().getCameraState()) {
            PermissionUtil.checkAndRequestPermission(
                HCActivityManager.getInstance().getCurActivity(),
                "CAMERA_PERMISSION",
                new CLPPermissionGrentListener() {
                    @Override
                    public void onGrant() {
                        SDK.getDeviceMgrApi().openCamera(true);
                    }

                    @Override
                    public void onDeny() {
                    }
                });
        } else {
            SDK.getDeviceMgrApi().openCamera(false);
        }
    }

    /**
     * On success the cached self nickname is updated. For an anonymous join with the checkbox
     * ticked, the name is also saved through ConfSysDaoImpl, whose result is only logged. Failures
     * go to handleChangeNickNameFailed.
     */
    private void processChangeAttendNickName(int id, final String attendeeNickName, final boolean isChecked, boolean isAnonymous) {
        SDK.getConfCtrlApi().rename(id, attendeeNickName, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.e(TAG, " handleChangeAttendeeNickName onFailed retCode: " + retCode);
                handleChangeNickNameFailed(retCode, R.string.hwmconf_change_nick_name_timed_out,
                    R.string.hwmconf_change_nick_name_failed);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " handleChangeAttendeeNickName onSuccess ");
                Login.setCacheSelfNickname(attendeeNickName);
                String changeNickNameSuccess = Utils.getResContext().getString(R.string.hwmconf_change_other_nick_name_success);
                if (mGuestView != null) {
                    mGuestView.showToast(changeNickNameSuccess, 2000, -1);
                }
                if (isChecked && isAnonymous) {
                    ConfSysDaoImpl.getInstance(Utils.getApp()).saveNickName(attendeeNickName)
                        .subscribe(s -> HCLog.d(TAG, "saveNickName result1:" + s),
                            throwable -> HCLog.e(TAG, throwable.toString()));
                }
            }
        });
    }

    /**
     * Timeout picks the timeOut string, any other code the failure string; nothing is shown
     * without a view.
     */
    private void handleChangeNickNameFailed(SDKERR retCode, int timeOut, int failure) {
        String result1 = retCode == SDKERR.SDK_CONFCTRL_TIMEOUT ? Utils.getResContext().getString(timeOut) :
            Utils.getResContext().getString(failure);
        if (mGuestView != null) {
            mGuestView.showToast(result1, 2000, -1);
        }
    }

    /**
     * Unlike the self rename, success here leaves the cached self nickname untouched and saves
     * nothing locally.
     */
    private void processChangeOtherAttendNickName(int id, final String attendeeNickName) {
        SDK.getConfCtrlApi().rename(id, attendeeNickName, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " chairmanRename onFailed retCode: " + retCode);
                handleChangeNickNameFailed(retCode, R.string.hwmconf_change_nick_name_timed_out,
                    R.string.hwmconf_change_nick_name_failed);
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, " chairmanRename onSuccess ");
                String result1 = Utils.getResContext().getString(R.string.hwmconf_change_other_nick_name_success);
                if (mGuestView != null) {
                    mGuestView.showToast(result1, 2000, -1);
                }
            }
        });
    }

    /**
     * Hangs up an attendee; only a timeout produces a toast, and other failures and success are
     * silent.
     */
    private void handleHangupAttendee(int id) {
        SDK.getConfCtrlApi().hangupAttendee(id, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(R.string.hwmconf_hang_up));
                    if (mGuestView != null) {
                        mGuestView.showToast(toastMessage, 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * Calls the attendee again by number as an unmuted attendee with the app id. A blank number
     * stops early with a toast and no SDK call. Only timeout failures are reported.
     */
    private void handleCallAttendee(AttendeeInfo attendee) {
        if (StringUtil.isBlank(attendee.getNumber())) {
            String toast_message = Utils.getResContext().getString(R.string.hwmconf_cannot_call_blank_number);
            if (mGuestView != null) {
                mGuestView.showToast(toast_message, 2000, Gravity.CENTER);
            }
            HCLog.i(TAG, "callAttendee number: is " + attendee.getNumber());
            return;
        }
        AttendeeBaseInfo newAttendee = new AttendeeBaseInfo();
        newAttendee.setName(attendee.getName());
        newAttendee.setRole(ConfRole.ROLE_ATTENDEE);
        newAttendee.setNumber(attendee.getNumber());
        newAttendee.setIsSelf(false);
        newAttendee.setAppId(Foundation.getAppid());
        HCLog.i(TAG, "callAttendee number: " + StringUtil.formatString(attendee.getNumber()));

        newAttendee.setIsMute(false);

        List<AttendeeBaseInfo> addAttendees = new ArrayList<>();
        addAttendees.add(newAttendee);

        AddAttendeeList addList = new AddAttendeeList();
        addList.setAttendeeSize(1);
        addList.setAttendees(addAttendees);

        SDK.getConfCtrlApi().addAttendee(addList, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  "addAttendee onFailed");
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                        Utils.getResContext().getString(R.string.hwmconf_recall));
                    if (mGuestView != null) {
                        mGuestView.showToast(toastMessage, 2000, -1);
                    }
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG,  "addAttendee onSuccess");
            }
        });
    }

    /**
     * Mode 1 locks the view on the user, mode 0 cancels the lock; any other mode, and a null
     * model, is only logged.
     */
    private void handleWatch(WatchInfoModel watchInfoModel) {
        if (watchInfoModel == null) {
            HCLog.e(TAG,  " handleWatch watchInfoModel is null ");
            return;
        }
        int watchMode = watchInfoModel.getMode();
        int id = watchInfoModel.getUserId();
        HCLog.i(TAG,  " handleWatch mode: " + watchMode);
        if (watchMode == 1) {
            handleWatchModeLock(id);
        } else if (watchMode == 0) {
            handleCancelWatch();
        } else {
            HCLog.i(TAG,  " handleWatch run else");
        }
    }

    /**
     * Stores the locked user id in ConfUIConfig, then shows the watch tip and leaves the
     * participant screen with true.
     */
    private void handleWatchModeLock(int id) {
        ConfUIConfig.getInstance().setWatchLockUserId(id);
        if (mGuestView != null) {
            mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_watch_tip), 2000, -1);
            mGuestView.leaveParticipantActivity(true);
        }
    }

    /**
     * A stored id of 0 means no lock is set. Cancelling when it is already 0 does nothing, not
     * even a toast, and leaves the screen open.
     */
    private void handleCancelWatch() {
        if (ConfUIConfig.getInstance().getWatchLockUserId() != 0) {
            ConfUIConfig.getInstance().setWatchLockUserId(0);
            if (mGuestView != null) {
                mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_cancel_watch_tip), 2000, -1);
                mGuestView.leaveParticipantActivity(false);
            }
        }
    }

    /**
     * Builds the "more" list and sets checked flags from live state: lock from ConfUIConfig,
     * allow-unmute from the SDK, release-host when self is host. A cohost loses the release-host
     * item when a host exists; it is removed through the iterator to avoid concurrent
     * modification. Example: cohost with no host keeps the item unchecked, so tapping it requests
     * host.
     */
    private List<PopWindowItem> getParticipantMoreItemList() {
        List<PopWindowItem> popWindowItemList = new ArrayList<>();
        if (ConfUI.getParticipantMenuStrategy() == null) {
            return popWindowItemList;
        }
        List<IConfMenu> confMenus = ConfUI.getParticipantMenuStrategy().buildParticipantToolbarMoreMenuItems();
        if (confMenus == null) {
            return popWindowItemList;
        }
        for (IConfMenu confMenu : confMenus) {
            popWindowItemList.add(buildPopWindowItem(confMenu));
        }

        Iterator<PopWindowItem> iterator = popWindowItemList.iterator();
        while (iterator.hasNext()) {
            PopWindowItem popWindowItem = iterator.next();
            if (popWindowItem.getId() == R.id.hwmconf_participant_lock_meeting) {
                popWindowItem.setChecked(ConfUIConfig.getInstance().isConfLocked());
            } else if (popWindowItem.getId() == R.id.hwmconf_participant_allow_unmute_self) {
                popWindowItem.setChecked(SDK.getConfStateApi().getConfIsAllowUnmute());
            } else if (popWindowItem.getId() == R.id.hwmconf_participant_release_host) {
                popWindowItem.setChecked(SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
                if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST && hasChairman()) {
                    iterator.remove();
                }
            } else {
                HCLog.i(TAG,  "getParticipantMoreItemList run else");
            }
        }
        return popWindowItemList;
    }

    /**
     * Reads host presence from the SDK on every call; nothing is cached.
     */
    private boolean hasChairman() {
        return SDK.getConfStateApi().getConfHasHost();
    }

    /**
     * Refuses with a toast when a host already exists; otherwise asks for the host password and
     * sends it. The dialog is dismissed without waiting for the result. Failures go to
     * handleRequestChairmanFailed. On success the host flag is re-read, and the already-has-one
     * text is shown if it is set.
     */
    private void handleRequestChairman() {
        if (mGuestView == null) {
            return;
        }
        if (hasChairman()) {
            mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_already_has_one),
                2000, -1);
            return;
        }
        mGuestView.showPwdEditDialog(Utils.getResContext().getString(R.string.hwmconf_request_chairman_pwd_title),
            Utils.getResContext().getString(R.string.hwmconf_request_chairman_pwd_hint),
            (dialog, button, which) -> {
                EditDialog editDialog = (EditDialog) dialog;
                SDK.getConfCtrlApi().requestHostRole(editDialog.getInput(), new SdkCallback<Void>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        handleRequestChairmanFailed(retCode);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        if (SDK.getConfStateApi().getConfHasHost() && mGuestView != null) {
                            mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_request_chairman_fail_already_has_one),
                                2000, -1);
                        }
                    }
                });
                editDialog.dismiss();
            });
    }

    /**
     * Cancels mute-all after confirmation. A timeout shows the retry text, other failures a
     * generic failure naming the action, success a done message.
     */
    private void cancelMuteConf() {
        if (mGuestView == null) {
            HCLog.e(TAG,  " cancelMuteConf mGuestView is null ");
            return;
        }
        mGuestView.showBaseDialog(Utils.getResContext().getString(R.string.hwmconf_all_unmute_tip_title),
            Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
            (dialog, button, which) -> {
                SDK.getConfCtrlApi().muteAllAttendee(false, true, new SdkCallback<Integer>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_cancel_mute_conf));
                            if (mGuestView != null) {
                                mGuestView.showToast(toastMessage, 2000, -1);
                            }
                        } else {
                            String toast_message = String.format(
                                Utils.getResContext().getString(R.string.hwmconf_array_operation_failed),
                                Utils.getResContext().getString(R.string.hwmconf_cancel_mute_conf)
                            );
                            if (mGuestView != null) {
                                mGuestView.showToast(toast_message, 2000, -1);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        String toast_message = Utils.getResContext().getString(R.string.hwmconf_cancel_allmute_done);
                        if (mGuestView != null) {
                            mGuestView.showToast(toast_message, 2000, -1);
                        }
                    }
                });
                dialog.dismiss();
            });
    }

    /**
     * Raises or lowers the hand of the given id. Failure shows the matching hands-up or hands-down
     * failure text, replaced by the retry text on timeout. Success shows the matching tip.
     */
    private void handleRaiseHandsUp(int id, final boolean isRaiseHandsUp) {
        SDK.getConfCtrlApi().attendeeHandsup(id, isRaiseHandsUp, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR retCode) {
                if (mGuestView != null) {
                    String toastMessage = isRaiseHandsUp
                        ? Utils.getResContext().getString(R.string.hwmconf_hands_up_fail)
                        : Utils.getResContext().getString(R.string.hwmconf_hands_down_fail);
                    if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            isRaiseHandsUp ? Utils.getResContext().getString(R.string.hwmconf_handup) : Utils.getResContext().getString(R.string.hwmconf_put_hands_down));
                    }
                    mGuestView.showToast(toastMessage, 2000, -1);
                }
            }

            @Override
            public void onSuccess(Void result) {
                if (mGuestView != null) {
                    if (isRaiseHandsUp) {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_hands_up_tips), 2000, -1);
                    } else {
                        mGuestView.showToast(Utils.getResContext().getString(R.string.hwmconf_hands_down_tips), 2000, -1);
                    }
                }
            }
        });
    }

    /**
     * Starts or stops broadcasting an attendee. Failure is only logged; success leaves the
     * participant screen with true. Nothing is sent without a view.
     */
    private void handleBroadcastAttendee(int id, boolean broadcast) {
        if (mGuestView == null) {
            return;
        }
        SDK.getConfCtrlApi().broadcastAttendee(id, broadcast, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG,  " handleBroadcastAttendee onFailed retCode: " + retCode);
            }

            @Override
            public void onSuccess(Boolean result) {
                if (mGuestView != null) {
                    mGuestView.leaveParticipantActivity(true);
                }
                HCLog.i(TAG,  " handleBroadcastAttendee onSuccess ");
            }
        });
    }

    /**
     * Mute-all confirmation with a checkbox; its checked state at confirm becomes the
     * allow-self-unmute argument of muteAllAttendee. Timeout, other failures and success each get
     * a toast naming the all-mute action.
     */
    private void muteConf() {
        if (mGuestView == null) {
            HCLog.e(TAG,  " muteConf mGuestView is null ");
            return;
        }
        mGuestView.showCheckboxDialog(Utils.getResContext().getString(R.string.hwmconf_all_mute_tip_title),
            Utils.getResContext().getString(R.string.hwmconf_all_mute_tip),
            Utils.getResContext().getString(R.string.hwmconf_allow_unmute), true,
            (dialog, button, which) -> {
                CheckboxDialog checkboxDialog = (CheckboxDialog) dialog;
                boolean isAllowUnMuteSelf = checkboxDialog.isChecked();
                SDK.getConfCtrlApi().muteAllAttendee(true, isAllowUnMuteSelf, new SdkCallback<Integer>() {
                    @Override
                    public void onFailed(SDKERR retCode) {
                        if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                            String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                Utils.getResContext().getString(R.string.hwmconf_all_mute));
                            if (mGuestView != null) {
                                mGuestView.showToast(toastMessage, 2000, -1);
                            }
                        } else {
                            String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_array_operation_failed),
                                Utils.getResContext().getString(R.string.hwmconf_all_mute));
                            if (mGuestView != null) {
                                mGuestView.showToast(toastMessage, 2000, -1);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        String toastMessage = String.format(Utils.getResContext().getString(R.string.hwmconf_mute_done),
                            Utils.getResContext().getString(R.string.hwmconf_all_mute));
                        if (mGuestView != null) {
                            mGuestView.showToast(toastMessage, 2000, -1);
                        }
                    }
                });
                dialog.dismiss();
            });
    }

    /**
     * Undoes the hiding done in onCreateView for the call case once the call has become a
     * conference.
     */
    private void handleCallTransToConf() {
        if (mGuestView != null) {
            mGuestView.setBottomAreaVisibility(View.VISIBLE);
            mGuestView.setParticipantOperAreaVisibility(View.VISIBLE);
        }
    }

    /**
     * The request-host button is hidden when a host exists or self is cohost, and shown otherwise.
     * Example: attendee role with no host shows it; cohost with no host hides it.
     */
    private void handleHasHostChanged(boolean hasHost) {
        if (mGuestView == null) {
            return;
        }
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        HCLog.i(TAG,  " handleHasHostChanged hasHost: " + hasHost + " confRole: " + confRole);
        if (hasHost || confRole == ConfRole.ROLE_COHOST) {
            mGuestView.setRequestChairmanBtnVisibility(View.GONE);
        } else {
            mGuestView.setRequestChairmanBtnVisibility(View.VISIBLE);
        }
    }

    /**
     * Host and cohost get the management buttons and lose the hand and request-host buttons.
     * Others lose the management buttons and see hands-up unless their hand is already raised.
     * This branch leaves hands-down alone; handleSelfHandsStatusChanged sets it. The request-host
     * rule is then reapplied from current host state.
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mGuestView == null) {
            return;
        }
        HCLog.i(TAG,  " handleSelfRoleChanged confRole: " + confRole);
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            mGuestView.setMoreBtnVisibility(View.VISIBLE);
            mGuestView.setAllMuteBtnVisibility(View.VISIBLE);
            mGuestView.setCancelMuteBtnVisibility(View.VISIBLE);
            mGuestView.setRequestChairmanBtnVisibility(View.GONE);
            mGuestView.setHandsUpBtnVisibility(View.GONE);
            mGuestView.setHandsDownBtnVisibility(View.GONE);
        } else {
            mGuestView.setMoreBtnVisibility(View.GONE);
            mGuestView.setAllMuteBtnVisibility(View.GONE);
            mGuestView.setCancelMuteBtnVisibility(View.GONE);
            if (SDK.getConfStateApi().getSelfHandup()) {
                mGuestView.setHandsUpBtnVisibility(View.GONE);
            } else {
                mGuestView.setHandsUpBtnVisibility(View.VISIBLE);
            }
        }
        handleHasHostChanged(SDK.getConfStateApi().getConfHasHost());
    }

    /**
     * Returns without changes for host and cohost, whose hand buttons handleSelfRoleChanged hides.
     * For others exactly one of hands-up and hands-down is made visible.
     */
    private void handleSelfHandsStatusChanged(boolean handup) {
        if (mGuestView == null) {
            return;
        }
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        if (confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST) {
            return;
        }
        HCLog.i(TAG,  " handleSelfHandsStatusChanged " + handup);
        if (handup) {
            mGuestView.setHandsUpBtnVisibility(View.GONE);
            mGuestView.setHandsDownBtnVisibility(View.VISIBLE);
        } else {
            mGuestView.setHandsUpBtnVisibility(View.VISIBLE);
            mGuestView.setHandsDownBtnVisibility(View.GONE);
        }
    }

    /**
     * A null list is shown as empty; otherwise it is filtered and sorted in place, as in
     * onCreateView, before being shown.
     */
    private void processAllAttendee(List<AttendeeInfo> allAttendee) {
        if (mGuestView == null) {
            return;
        }
        if (allAttendee == null) {
            mGuestView.updateAttendee(Collections.<AttendeeInfo>emptyList());
            return;
        }

        ParticipantFilterUtil.filterLeftAttendees(allAttendee);
        Collections.sort(allAttendee, new ParticipantListComparator());
        mGuestView.updateAttendee(allAttendee);
    }

    /**
     * Creates the judge on first use with an interval of 1000 and asks it whether this tap counts
     * as a fast click; a true result makes the sheet ignore the tap.
     */
    private boolean isFastClick() {
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000);
        }
        return fastClickJudge.isFastClick();
    }
}
