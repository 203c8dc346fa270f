/*
 * Backs the webinar audience screen: it keeps an AudienceView in step with the conference SDK and
 * turns the host's menu choices on one audience member into conference-control calls. onCreate
 * registers two SDK notification callbacks and onDestroy removes them, and onCreateView pulls the
 * current audience list so the view does not wait for a notification. Tapping a member builds a
 * bottom-sheet menu from a fixed set of menu objects; only host and co-host get entries. A chosen
 * entry goes through confControl to the matching SDK request, or to the externally set ConfUI menu
 * listener when its type is not one of the built-in ones. Each request reports its outcome through
 * toasts on the view, and some steps also record usage events.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.AllowSpeakerOrNotMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.AttendeeProfileMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.MuteOrUnmuteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RemoveMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.RenameMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item.SetPaneListMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.AudienceView;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter with no Android lifecycle of its own: the hosting screen must call onCreate,
 * onCreateView and onDestroy in that order for callbacks and initial data to work.
 */
public class AudiencePresenter {

    static final String TAG = GuestPresenter.class.getSimpleName();

    /**
     * Set once in the constructor and never replaced; most methods check it for null and then skip
     * the UI step or return early.
     */
    AudienceView mAudienceView;

    public AudiencePresenter(AudienceView audienceView) {
        HCLog.i(TAG, " AudiencePresenter " + this);
        mAudienceView = audienceView;
    }

    /**
     * Receives audience-list and allow-audience-join changes from the conference state API; it is
     * added in onCreate and must be removed in onDestroy, or the SDK would keep calling into a
     * presenter whose view is gone.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onAudienceListChanged(AttendeeList audienceInfoList) {
            // A null notification is dropped, so the view keeps its last list; a non-null wrapper
            // with a null inner list is turned into an empty list by processAudience.
            if (audienceInfoList != null) {
                processAudience(audienceInfoList.getAttendeeInfos());
            }
        }

        @Override
        public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
            handleConfIsAllowAudienceJoinChanged(isAllowAudienceJoin);
        }
    };

    /**
     * Only the audience size notification is handled here; a null size object is ignored before it
     * reaches the handler.
     */
    private ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {
        @Override
        public void onAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
            if (showAudienceSizeInfo != null) {
                handleAudienceInfoSizeChanged(showAudienceSizeInfo);
            }
        }
    };

    /**
     * Registers both callbacks; savedInstanceState is not used, so the presenter restores nothing
     * and rebuilds its state from the SDK.
     */
    public void onCreate(Bundle savedInstanceState) {
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    public void onCreateView() {

        if (mAudienceView == null) {
            HCLog.e(TAG, " mAudienceView obj is null ");
            return;
        }
        // Snapshot of the current audience, taken directly from the SDK so the list is filled at
        // once rather than on the next change event.
        List<AttendeeInfo> audienceInfoList =  SDK.getConfStateApi().getAudienceList();
        mAudienceView.updateAudienceList(audienceInfoList);
        // Only a host gets the join-visibility state at view creation; a co-host or audience
        // member keeps whatever the view shows by default until onConfIsAllowAudienceJoinChanged
        // fires.
        if (SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            boolean isAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
            mAudienceView.updateAudienceListVisible(isAllowAudienceJoin);
        }
    }

    /**
     * Mirrors onCreate; call it once for each onCreate so that no callback stays registered.
     */
    public void onDestroy() {

        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    /**
     * Asks the host to confirm before audience viewing is enabled: the first button only closes
     * the dialog, while the confirm button closes it and then sends the allow-join request, which
     * always passes true, so this path can switch viewing on but never off.
     */
    public void enableViewClickListener() {
        if (mAudienceView != null) {
            mAudienceView.showBaseTitleDialog(
                    Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_or_not),
                    Utils.getResContext().getString(R.string.hwmconf_webinar_attendee_view_after_start),
                    (dialog, button, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }, Utils.getResContext().getString(R.string.hwmconf_dialog_confirm_btn_str),
                    (dialog, button, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        handleAllowAudienceJoin();
                    });
        }
    }

    /**
     * Entry point for a tap on one audience row; the audience info is captured by the sheet
     * listener and used again when an item is picked.
     */
    public void onAudienceItemClick(final AttendeeInfo audienceInfo) {
        if (mAudienceView == null) {
            return;
        }

        List<PopWindowItem> popWindowItemList = getAudienceItemList(audienceInfo);
        // An empty list means the caller is not host or co-host, the info was null, or every
        // stateful menu hid itself; in all three cases no sheet is shown.
        if (popWindowItemList.size() == 0) {
            return;
        }

        mAudienceView.showParticipantBottomSheet(popWindowItemList,
                audienceInfo.getName(), (item, position) -> {
                    HCLog.i(TAG, " onItemClicked type: " + item.getPopWindowItemType());
                    // confControl returns false only for an item type it does not know, and only
                    // then is the choice handed to the external menu listener together with a
                    // ConfInfo built from the current meeting info.
                    if (!confControl(item, audienceInfo)) {
                        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
                        OnMenuItemClickListener itemClickListener = ConfUI.getOnMenuItemClickListener();
                        if (itemClickListener == null) {
                            return;
                        }
                        // Every item built in this class carries its IConfMenu as tag, so this
                        // check mainly guards against items made elsewhere.
                        if (item.getTag() != null && item.getTag() instanceof IConfMenu) {
                            itemClickListener.onCustomMenuItemClick((IConfMenu) item.getTag(), confInfo);
                        }
                    }
                });
    }

    /**
     * Maps an item's type string to one action and returns true when the choice was consumed here.
     * A null audience also returns true, so the choice is swallowed rather than forwarded. An item
     * from a menu without state has a null type, every equals check fails, and the method returns
     * false.
     */
    private boolean confControl(PopWindowItem popWindowItem, AttendeeInfo audienceInfo) {
        if (audienceInfo == null) {
            HCLog.e(TAG, " participantModel obj is null");
            return true;
        }
        int attendeeId = audienceInfo.getUserId();
        String type = popWindowItem.getPopWindowItemType();
        // Renaming happens only when the caller is host or co-host and the target is not the
        // caller; otherwise nothing happens, yet true is still returned and the choice is not
        // forwarded.
        if ("CONF_CONTROL_CHANGE_NICK_NAME".equals(type)) {
            ConfRole confRole = SDK.getConfStateApi().getSelfRole();
            boolean isHostRole = confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST;
            if (isHostRole && audienceInfo.getIsSelf() == false) {
                handleChangeOtherAttendeeNickName(attendeeId, audienceInfo.getName());
            }
        } else if ("CONF_CONTROL_PUT_DOWN_HANDS".equals(type)) {
            // This entry only lowers a hand, so false is passed and the hands-down toasts are the
            // ones used.
            handleRaiseHandsUp(attendeeId, false);
        } else if ("CONF_CONTROL_ALLOW_SPEAK".equals(type)) {
            // Allowing speech goes through an extra risk warning for anonymous users, while
            // revoking it at the next branch calls the SDK directly with no dialog.
            handleAllowAudienceSpeak(attendeeId, audienceInfo.getName(), audienceInfo.getIsAnonymous());
        } else if ("CONF_CONTROL_NO_SPEAK".equals(type)) {
            progressAllowAudienceSpeak(attendeeId, false);
        } else if ("CONF_CONTROL_MUTE".equals(type)) {
            handleMuteAttendee(attendeeId, true);
        } else if ("CONF_CONTROL_UNMUTE".equals(type)) {
            handleMuteAttendee(attendeeId, false);
        } else if ("CONF_CONTROL_SET_PANELIST".equals(type)) {
            handleSwitchRole(attendeeId, audienceInfo.getName(), audienceInfo.getIsAnonymous());
        } else if ("CONF_CONTROL_REMOVE_PARTICIPANT".equals(type)) {
            handleRemoveAudience(attendeeId, audienceInfo.getName());
        } else if ("CONF_CONTROL_ATTENDEE_PROFILE".equals(type)) {
            handleAttendeeProfile(audienceInfo);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Success is only logged; a timeout is the only failure that shows anything, and other
     * failures stay silent.
     */
    private void handleAllowAudienceJoin() {
        SDK.getConfCtrlApi().allowAudienceJoin(true, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                HCLog.i(TAG, " allowAudienceJoin Success ");
            }

            @Override
            public void onFailed(SDKERR error) {
                if (SDKERR.SDK_CONFCTRL_TIMEOUT == error) {
                    // The shared timeout template takes the action name as its format argument,
                    // for example the enable-attendee-view text, giving a single "operation timed
                    // out, try again" message.
                    String append = String.format(Utils.getResContext()
                            .getString(R.string.hwmconf_webinar_operation_time_out_try_again),
                            Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_enable_attendee_view));
                    if (mAudienceView != null) {
                        mAudienceView.showToast(append,
                                2000, -1);
                    }
                }
            }
        });
    }

    /**
     * Opens the rename dialog pre-filled with the current name; the view must be present because
     * the dialog and any toast come from it.
     */
    private void handleChangeOtherAttendeeNickName(final int userId, String nickName) {
        if (mAudienceView == null) {
            HCLog.e(TAG, "mAudienceView obj is null");
            return;
        }
        mAudienceView.showChangeNickNameDialog((dialog, button, which) -> {
            EditDialog editDialog = (EditDialog)dialog;
            String newName = editDialog.getInput();
            // The input is trimmed only for the blank check, so "  " is rejected with a toast
            // while " Ann " is sent untrimmed; in both cases the dialog is closed.
            if (TextUtils.isEmpty(newName.trim())) {
                mAudienceView.showToast(
                        Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_nick_name_cannot_be_empty),
                        2000, -1);
                editDialog.dismiss();
            } else {
                processChangeOtherAttendNickName(userId, newName);
                editDialog.dismiss();
            }
        }, false, nickName);
    }

    /**
     * Sends the rename; success shows a confirmation toast, and failure shows a timeout-specific
     * text for SDK_CONFCTRL_TIMEOUT or a generic failure text for any other code.
     */
    private void processChangeOtherAttendNickName(int attendeeId, String newName) {
        SDK.getConfCtrlApi().rename(attendeeId, newName, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

                HCLog.i(TAG, " handleChangeAttendeeNickName onSuccess ");
                String text = Utils.getResContext()
                        .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_change_other_nick_name_success);
                if (mAudienceView != null) {
                    mAudienceView.showToast(text,
                            2000, -1);
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                HCLog.i(TAG, " processChangeOtherAttendNickName onFailed retCode: " + error);
                String text = null;
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    text = Utils.getResContext().
                            getString(com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_timed_out);
                } else {
                    text = Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_change_nick_name_failed);
                }
                if (mAudienceView != null) {
                    mAudienceView.showToast(text,
                            2000, -1);
                }
            }
        });
    }

    /**
     * Raises or lowers the hand of the given user; isRaise chooses the success toast, the failure
     * text and the action name put into the timeout template.
     */
    private void handleRaiseHandsUp(int workUpId, boolean isRaise) {
        SDK.getConfCtrlApi().attendeeHandsup(workUpId, isRaise, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mAudienceView != null) {
                    if (isRaise) {
                        mAudienceView.showToast(Utils.getResContext().getString(
                                R.string.hwmconf_hands_up_tips),
                                2000, -1);
                    } else {
                        mAudienceView.showToast(Utils.getResContext().getString(
                                R.string.hwmconf_hands_down_tips),
                                2000, -1);
                    }
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                if (mAudienceView != null) {
                    String text = isRaise ? Utils.getResContext().getString(R.string.hwmconf_hands_up_fail)
                            : Utils.getResContext().getString(R.string.hwmconf_hands_down_fail);
                    // A timeout replaces the plain failure text, for example lowering with a
                    // timeout gives the timeout template filled with the put-hands-down name.
                    if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                        text = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                                isRaise ? Utils.getResContext().getString(R.string.hwmconf_handup)
                                        : Utils.getResContext().getString(R.string.hwmconf_put_hands_down));
                    }
                    mAudienceView.showToast(text,
                            2000, -1);
                }
            }
        });
    }

    /**
     * For an anonymous attendee the request is sent only after the host confirms a risk warning
     * that has the name formatted in; the first button has no listener. A named attendee is
     * allowed straight away.
     */
    private void handleAllowAudienceSpeak(final int attendeeId, String attendeeName, boolean isAnonymous) {
        if (isAnonymous) {
            mAudienceView.showBaseTitleDialog(
                    Utils.getResContext()
                    .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_anonymous_speak_risk_warning_title),
                    String.format(Locale.getDefault(),
                            Utils.getResContext()
                            .getString(com.huawei.hwmmobileconfui.R.string.hwmconf_anonymous_speak_risk_warning),
                            attendeeName),
                    null,
                    Utils.getResContext().getString(com.huawei.hwmmobileconfui.R.string.hwmconf_confirm),
                    (dialog, button, which) -> {
                        progressAllowAudienceSpeak(attendeeId, true);
                        dialog.dismiss();
                    });
        } else {
            progressAllowAudienceSpeak(attendeeId, true);
        }
    }

    /**
     * Sends the allow or revoke speech request for one attendee; the same method serves both menu
     * entries.
     */
    private void progressAllowAudienceSpeak(final int attendeeId, boolean isAllow) {
        SDK.getConfCtrlApi().allowAudienceSpeak(attendeeId, isAllow, new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // Only granting speech shows feedback: a centered 5000 ms toast built with the
                // application context, not the view's. A successful revoke shows nothing.
                if (mAudienceView != null && isAllow) {
                    ToastBuilder.getInstance()
                            .setmContextReference(Utils.getApp())
                            .setmText(Utils.getResContext()
                                    .getString(R.string.hwmconf_webinar_allow_speak_prompt))
                            .setmDuration(5000)
                            .setmGravity(Gravity.CENTER)
                            .showToast();
                }
            }

            @Override
            public void onFailed(SDKERR error) {
                // The general error text comes from ErrorMessageFactory and is replaced by the
                // timeout template on SDK_CONFCTRL_TIMEOUT; an empty text means no toast.
                String errString = ErrorMessageFactory.create(Utils.getApp(), error);
                if (error == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    errString = String.format(Utils.getResContext().getString(R.string.hwmconf_operation_time_out_try_again),
                            isAllow ? Utils.getResContext().getString(R.string.hwmconf_webinar_allow_speak)
                                    : Utils.getResContext().getString(R.string.hwmconf_webinar_block_speak));
                }
                if (mAudienceView != null && !TextUtils.isEmpty(errString)) {
                    mAudienceView.showToast(errString, 2000,
                            Gravity.CENTER);
                }
            }
        });
    }

    /**
     * The view is checked before the request is sent, so with no view the attendee is neither
     * muted nor unmuted.
     */
    private void handleMuteAttendee(int attendeeId, boolean isMute) {
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleMuteAttendee mAudienceView is null ");
            return;
        }
        // Success is only logged, so any mute-state change on screen has to come from the
        // audience-list notification; only a timeout produces a toast.
        SDK.getConfCtrlApi().muteAttendee(attendeeId, isMute, new SdkCallback<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                HCLog.i(TAG, " muteAttendee Success ");
            }

            @Override
            public void onFailed(SDKERR error) {
                if (SDKERR.SDK_CONFCTRL_TIMEOUT == error) {
                    String text = String.format(Utils.getResContext()
                            .getString(R.string.hwmconf_operation_time_out_try_again),
                            isMute ? Utils.getResContext().getString(R.string.hwmconf_mute)
                                    : Utils.getResContext().getString(R.string.hwmconf_unmute));
                    if (mAudienceView != null) {
                        mAudienceView.showToast(text,
                                2000, -1);
                    }
                }
            }
        });
    }

    /**
     * The click event is recorded before the view check, so it is logged even when no dialog can
     * be shown.
     */
    private void handleSwitchRole(int attendeeId, String attendeeName, boolean isAnonymous) {
        switchRoleTrack("item_set_attendee");
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleSwitchRole mAudienceView is null ");
            return;
        }

        // Anonymous attendees need a confirmation naming them; cancel records a cancel event, and
        // confirm sends the request, closes the dialog and records a confirm event. Named
        // attendees skip the dialog and those two events.
        if (isAnonymous) {
            mAudienceView.showBaseTitleDialog(
                    Utils.getResContext().getString(R.string.hwmconf_webinar_set_as_panelist_confirm_title),
                    String.format(Utils.getResContext().getString(R.string.hwmconf_webinar_set_as_panelist_confirm_message),
                            attendeeName),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        switchRoleTrack("item_set_attendee_cancel");
                    },
                    Utils.getResContext().getString(R.string.hwmconf_confirm),
                    (dialog, button, which) -> {
                        progressSwitchRole(attendeeId, attendeeName);
                        dialog.dismiss();
                        switchRoleTrack("item_set_attendee_confirm");
                    });
        } else {
            progressSwitchRole(attendeeId, attendeeName);
        }
    }

    /**
     * Records a participant-panel click with a fixed role and webinar flag; JSONObject.put
     * declares a checked JSONException, which is logged and causes the event to be dropped.
     */
    private void switchRoleTrack(String action) {
        try {
            JSONObject param = new JSONObject();
            param.put("role", ConfRole.ROLE_ATTENDEE)
                    .put("is_webinar", 1);
            Foundation.getUTHandle().addUTUiUserClick("Participant", action, param);
        } catch (JSONException e) {
            HCLog.e(TAG, "[switchRoleTrack]: " + e.toString());
        }
    }

    /**
     * Asks the SDK for a host-driven change of the user's role to ROLE_ATTENDEE; success shows a
     * centered toast with the name formatted into it.
     */
    private void progressSwitchRole(int userId, String attendeeName) {
        SDK.getConfCtrlApi().switchRoleByHost(userId, ConfRole.ROLE_ATTENDEE,
                new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        String tip = Utils.getResContext().getString(
                                R.string.hwmconf_webinar_upgrade_panelist_someone, attendeeName);
                        if (mAudienceView != null) {
                            mAudienceView.showToast(tip, 2000, Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onFailed(SDKERR error) {
                        String errorMsg;
                        // Three error codes get dedicated texts; any other code uses
                        // ErrorMessageFactory, and if that gives an empty string the generic
                        // set-panelist-failed text is used, so a failure always shows some toast
                        // while the view exists.
                        if (error == SDKERR.CMS_CONF_EXCEPTION) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_webinar_set_panelist_timeout);
                        } else if (error == SDKERR.CMS_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_webinar_max_panelists);
                        } else if (error == SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_weninar_the_version_too_early);
                        } else {
                            String err = ErrorMessageFactory.create(Utils.getApp(), error);
                            errorMsg = err;
                        }

                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = Utils.getResContext().getString(R.string.hwmconf_webinar_set_panelist_failed);
                        }
                        if (mAudienceView != null) {
                            mAudienceView.showToast(errorMsg, 2000, Gravity.CENTER);
                        }
                    }
                });
    }

    /**
     * Records the initial remove click, then asks for confirmation with the name formatted into
     * the prompt; nothing is sent unless the host confirms.
     */
    private void handleRemoveAudience(final int attendeeId, final String attendeeName) {
        removeAudienceTrack("item_remove");
        if (mAudienceView == null) {
            HCLog.e(TAG, " handleRemoveAudience mAudienceView is null ");
            return;
        }
        mAudienceView.showBaseDialog(String.format(Utils.getResContext()
                        .getString(R.string.hwmconf_remove_participants_enter),
                        attendeeName),
                (dialog, button, which) -> {
                    removeAudienceTrack("item_remove_cancel");
                    dialog.dismiss();
                }, Utils.getResContext().getString(R.string.hwmconf_permission_dialog_confirm_string),
                (dialog, button, which) -> {
                    removeAudienceTrack("item_remove_confirm");
                    // The request is sent and the dialog closed right away without waiting for the
                    // result; success and failure both record a usage event with the formatted
                    // name, and only a timeout adds a toast.
                    SDK.getConfCtrlApi().removeAttendee(attendeeId, new SdkCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            HCLog.i(TAG, "removeAttendee ");
                            Foundation.getUTHandle()
                                    .addUTRemoveAttendees(StringUtil.formatName(attendeeName), "success");
                        }

                        @Override
                        public void onFailed(SDKERR errorCode) {
                            HCLog.i(TAG, "removeAttendee result " + errorCode);
                            Foundation.getUTHandle()
                                    .addUTRemoveAttendees(StringUtil.formatName(attendeeName), "fail");

                            if (errorCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String text = String.format(Utils.getResContext().getString(
                                        R.string.hwmconf_remove_timeout));
                                if (mAudienceView != null) {
                                    mAudienceView.showToast(text, 2000, -1);
                                }
                            }
                        }
                    });
                    dialog.dismiss();
                });
    }

    /**
     * Adds the current conference id to the remove click event; with no meeting info the id is
     * sent as an empty string rather than left out.
     */
    private void removeAudienceTrack(String action) {
        MeetingInfo currentConf = SDK.getConfStateApi().getMeetingInfo();
        String confId = currentConf != null ? currentConf.getConfId() : "";

        try {
            JSONObject params = new JSONObject();
            // Here the role is sent as the enum's value, which is a different form from the enum
            // object put by switchRoleTrack.
            params.put("role", ConfRole.ROLE_AUDIENCE.getValue())
                    .put("confId", confId);
            Foundation.getUTHandle().addUTUiUserClick("Participant", action, params);
        } catch (JSONException e) {
            HCLog.e(TAG, "[removeAudienceTrack]: " + e.toString());
        }
    }

    /**
     * Reached only through confControl, which has already rejected a null attendee, so getName is
     * safe to call here.
     */
    private void handleAttendeeProfile(AttendeeInfo attendeeInfo) {
        HCLog.i(TAG, " handleCheckAttendeeProfile: " + StringUtil.formatName(attendeeInfo.getName()));
        Foundation.getUTHandle().addUTActionCounter("ut_event_conf_view_profile", null);
        ConfRouter.goRouteUserProfile(attendeeInfo);
    }

    /**
     * Builds the sheet items for one audience member. Null input and every role other than host or
     * co-host give an immutable empty list. Otherwise each menu is checked in order: a stateful
     * menu is kept only when isVisible accepts this member, and a menu without state is always
     * kept.
     */
    private List<PopWindowItem> getAudienceItemList(AttendeeInfo audienceInfo) {
        if (audienceInfo == null) {
            return Collections.emptyList();
        }

        // Only host and co-host get the audience control menu
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        boolean showFlag = confRole == ConfRole.ROLE_COHOST
                || confRole == ConfRole.ROLE_HOST;
        if (showFlag) {
            List<PopWindowItem> popWindowItemList = new ArrayList<>();
            List<IConfMenu> menus = buildAudienceItemMenuItems();
            if (menus != null && !menus.isEmpty()) {
                for (IConfMenu menu : menus) {
                    if (menu instanceof IConfMenuWithState) {
                        if (!((IConfMenuWithState) menu).isVisible(audienceInfo)) {
                            continue;
                        }
                        popWindowItemList.add(buildPopWindowItemWithAudience(menu, audienceInfo));
                    } else {
                        popWindowItemList.add(buildPopWindowItemWithAudience(menu, audienceInfo));
                    }
                }
            }
            return popWindowItemList;
        }

        return Collections.emptyList();
    }

    /**
     * Fresh menu instances are built on each tap; the order in which they are added is the order
     * of the sheet.
     */
    private List<IConfMenu> buildAudienceItemMenuItems() {
        List<IConfMenu> menus = new ArrayList<>();
        menus.add(new MuteOrUnmuteMenu()); // mute or un mute
        menus.add(new HandsUpOrDownMenu());// hands up or hands down
        menus.add(new RenameMenu());       // rename
        menus.add(new AllowSpeakerOrNotMenu());
        menus.add(new SetPaneListMenu());
        menus.add(new AttendeeProfileMenu());
        menus.add(new RemoveMenu());
        return menus;
    }

    /**
     * Turns one menu into a sheet item, resolving the label, checked and unchecked texts from the
     * resource context and copying the id and image.
     */
    private PopWindowItem buildPopWindowItemWithAudience(IConfMenu iconfMenu, AttendeeInfo audienceInfo) {
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(iconfMenu.getTextRes()));
        popWindowItem.setId(iconfMenu.getId());
        popWindowItem.setItemImageRes(iconfMenu.getImage());
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(iconfMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(iconfMenu.getUnCheckedText()));

        // The remove entry is the only one drawn with red text.
        if (iconfMenu instanceof RemoveMenu) {
            popWindowItem.setTextColor(com.mapp.hccommonui.R.color.hwmconf_popupwindow_item_text_red);
        }

        // Keeping the menu as the tag lets the click listener hand the original IConfMenu to the
        // external listener.
        popWindowItem.setTag(iconfMenu);

        // Only stateful menus get a checked state and an item type worked out for this member;
        // other menus keep a null type and so always fall through to the external listener.
        if (iconfMenu instanceof IConfMenuWithState) {
            IConfMenuWithState iConfMenuWithState = (IConfMenuWithState)iconfMenu;
            popWindowItem.setChecked(iConfMenuWithState.isChecked(audienceInfo));
            popWindowItem.setPopWindowItemType(iConfMenuWithState.getItemType(audienceInfo));
        }
        return popWindowItem;
    }

    /**
     * Forwards the allow-join flag to the view for any role, while onCreateView sets it only for a
     * host.
     */
    private void handleConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {
        if (mAudienceView != null) {
            mAudienceView.updateAudienceListVisible(isAllowAudienceJoin);
        }
    }

    /**
     * Shows the actual audience size reported by the SDK; the null checks repeat the callback's
     * own guard so the method is safe to call directly.
     */
    private void handleAudienceInfoSizeChanged(ShowAudienceSizeInfo showAudienceSizeInfo) {
        if (mAudienceView == null || showAudienceSizeInfo == null) {
            HCLog.e(TAG, " mAudienceView or showAudienceSizeInfo is null");
            return;
        }
        mAudienceView.updateWaitingAudienceSize(showAudienceSizeInfo.getActualAudienceSize());
    }

    /**
     * Replaces the whole displayed list with the notified one, turning null into an empty list so
     * the view never receives null from this path.
     */
    private void processAudience(List<AttendeeInfo> audienceInfoList) {
        if (mAudienceView == null) {
            HCLog.e(TAG, " audienceInfoList is null");
            return;
        }
        mAudienceView.updateAudienceList(audienceInfoList == null ? Collections.emptyList() : audienceInfoList);
    }

}
