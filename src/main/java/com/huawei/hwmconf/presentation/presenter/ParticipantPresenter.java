/*
 * Drives the participant screen during a call or conference and turns a two-party call into a
 * conference. The constructor registers SDK conference-state and call callbacks plus this object
 * on the EventBus, and onDestroy removes all three. Role, broadcast, roll-call and speaker-list
 * notifications become view updates, and a sticky CorpTypeState event sets the personal-user flag
 * that hides the add-attendee button. Static helpers post a chat-creation request matched to its
 * reply by a sequence number. They also run a pick, PSTN-check, contact-lookup, own-info and
 * callTransferToConf chain that clears InMeetingPresenter.isDoingTransToConf on its failure paths.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.eventbus.CorpTypeState;
import com.huawei.hwmbiz.util.ConfInfoUtil;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.interactor.ParticipantAddHelper;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.ParticipantView;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.mapp.hcmobileframework.eventbus.SnoRequestEvent;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantPresenter extends InMeetingBasePresenter {
    private static final String TAG = ParticipantPresenter.class.getSimpleName();

    /**
     * Set in the constructor and nulled in onDestroy, so callbacks arriving after destruction see
     * null; several handlers return early in that case.
     */
    private ParticipantView mParticipantView;

    /**
     * Stays false until a CorpTypeState event arrives; when true, both initDataWithIntent and
     * handleSelfRoleChanged hide the add-attendee button.
     */
    private boolean isPersonalUser;

    /**
     * Forwards SDK conference-state notifications to the handlers below, ignoring null broadcast,
     * roll-call and speaker-list payloads.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            handleSelfRoleChanged(confRole);
        }

        @Override
        public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {
            if (broadcastInfo != null) {
                handleBroadcastChangeNotify(broadcastInfo.getIsBroadcasting(), broadcastInfo.getBroadcastedUserId(),
                        broadcastInfo.getBroadcastedName(), broadcastInfo.getWatchUserId());
            }
        }

        @Override
        public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {
            if (rollCallInfo != null) {
                handleRollCallChangeNotify(rollCallInfo.getIsRollCalling(), rollCallInfo.getRollCalledUserId(),
                        rollCallInfo.getRollCalledName(), rollCallInfo.getWatchUserId());
            }
        }

        @Override
        public void onSpeakerListChanged(SpeakerList speakerList) {
            if (speakerList != null) {
                handleSpeakersListNotify(speakerList.getSpeakers());
            }
        }
    };

    /**
     * Fires when the current call has become a conference, so the speaker area hidden during the
     * call can be shown.
     */
    private ConfCallNotifyCallback mConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallTransToConfNotify(ConfConnectedInfo confConnectedInfo) {
            handleCallTransToConf();
        }
    };

    private void handleCallTransToConf() {
        if (mParticipantView != null) {
            mParticipantView.setSpeakerAreaVisibility(View.VISIBLE);
        }
    }

    /**
     * ErrorMessageFactory maps the SDK error to text; a blank result falls back to the generic
     * transfer-failed string, so the dialog never shows an empty message.
     */
    private void handleCallTransToConfResult(SDKERR sdkerr) {
        HCLog.i(TAG, " handleCallTransToConfResult ");
        if (mParticipantView != null) {
            String errorMsg = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
            if (StringUtil.isBlank(errorMsg)) {
                errorMsg = Utils.getResContext().getString(R.string.hwmconf_error_trans_to_conf_fail);
            }
            mParticipantView.showAlertDialog(errorMsg, null);
        }
    }

    /**
     * Registration here must be matched by the removals in onDestroy, otherwise the SDK and
     * EventBus keep references to a destroyed presenter. Because the CorpTypeState subscription is
     * sticky, the last posted event is delivered during register, which sets isPersonalUser before
     * initDataWithIntent runs.
     */
    public ParticipantPresenter(ParticipantView participantView) {
        super(participantView);
        mParticipantView = participantView;
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getCallApi().addCallNotifyCallback(mConfCallNotifyCallback);
        EventBus.getDefault().register(this);
    }

    /**
     * Notifications only report changes, so in a conference the current speaker list and role are
     * read once and fed through the same handlers. Outside a conference the speaker area is hidden
     * and the buttons are set directly.
     */
    public void initDataWithIntent() {
        if (mParticipantView != null) {
            if (SDK.getConfMgrApi().isInConf()) {
                // 处理原始发言人列表
                handleSpeakersListNotify(SDK.getConfStateApi().getSpeakerList());
                // 处理原始角色
                handleSelfRoleChanged(SDK.getConfStateApi().getSelfRole());
            } else {
                // The share button is shown only when there is neither a conference nor a call.
                if (!SDK.getCallApi().isInCall()) {
                    mParticipantView.setShareBtnVisibility(View.VISIBLE);
                }
                mParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
                mParticipantView.setSpeakerAreaVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        HCLog.i(TAG, "start onResume");
        // 当前不存在通话或者会议时，结束当前界面
        if (!SDK.getCallApi().isInCall() && !SDK.getConfMgrApi().isInConf()) {
            if (mParticipantView != null) {
                mParticipantView.finishUi();
            }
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
        // Callbacks are removed before the view is nulled, so notifications delivered in between
        // still find a view.
        super.onDestroy();
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        SDK.getCallApi().removeCallNotifyCallback(mConfCallNotifyCallback);
        mParticipantView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * onBackPressed
     */
    public void onBackPressed() {
        if (mParticipantView != null) {
            mParticipantView.leaveParticipantActivity(false);
        }
    }

    /**
     * 点击分享按钮
     */
    public void onClickShareBtn(View view) {
        shareConf();
    }

    /**
     * 点击添加与会人按钮
     */
    public void onClickAddAttendeesBtn(View view) {
        // During a call, adding attendees converts the call into a conference; only failures are
        // reported back, as an alert dialog.
        if (SDK.getCallApi().isInCall()) {
            addAttendeesPageInCall(mParticipantView.getParticipantActivity(), new SdkCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                }

                @Override
                public void onFailed(SDKERR sdkerr) {
                    handleCallTransToConfResult(sdkerr);
                }
            });
            return;
        }
        // Already in a conference, so the regular add-attendee page is opened.
        ParticipantAddHelper.goRouteAddAttendeesPage(mParticipantView.getParticipantActivity());
    }

    /**
     * 处理广播变化通知
     */
    private void handleBroadcastChangeNotify(boolean isBroadcast, int broadcastUserId, String broadcastName,
            int watchUserId) {
        HCLog.i(TAG, " handleBroadcastChangeNotify isBroadcast: " + isBroadcast + " broadcastUserId: "
                + broadcastUserId + " broadcastName: " + StringUtil.formatName(broadcastName) + " watchUserId: "
                + watchUserId);
        // Both branches use the same 133 dp tip height and differ only in text and tip level: the
        // broadcast user's name, or the cancel text.
        if (isBroadcast) {
            mParticipantView.setBottomTipsParams(broadcastName, Constants.ConfBottomTipLevel.BROADCAST_TIPS_LEVEL,
                    DensityUtil.dp2px(133.0F));
        } else {
            mParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_broadcast_cancel_tips),
                    Constants.ConfBottomTipLevel.BROADCAST_CANCEL_TIPS_LEVEL,
                    DensityUtil.dp2px(133.0F));
        }
    }

    /**
     * 处理点名变化通知
     */
    private void handleRollCallChangeNotify(boolean isRollCalling, int rollCalledUserId, String rollCalledName,
            int watchUserId) {
        HCLog.i(TAG, " handleRollCallChangeNotify isRollCalling: " + isRollCalling + " rollCalledUserId: "
                + rollCalledUserId + " rollCalledName: " + StringUtil.formatName(rollCalledName)
                + " watchUserId: " + watchUserId);
        // 判断自己是否被点名
        SelfConstantInfo selfConstantInfo = SDK.getConfStateApi().getSelfConstantInfo();
        // A null self info counts as not roll-called, so the other-user tip is shown instead.
        boolean selfIsRollCalled = selfConstantInfo != null && selfConstantInfo.getUserId() == rollCalledUserId;

        if (isRollCalling) {
            // The roll-called user gets a 3000 ms centred toast; everyone else sees a bottom tip
            // naming that user.
            if (selfIsRollCalled) {
                mParticipantView.showToast(Utils.getResContext().getString(R.string.hwmconf_call_inform),
                        3000, Gravity.CENTER);
            } else {
                String message = String.format(Utils.getResContext().getString(R.string.hwmconf_call_by_host),
                        StringUtil.formatContent(rollCalledName));
                mParticipantView.setBottomTipsParams(message, Constants.ConfBottomTipLevel.ROLL_CALL_TIPS_LEAVE,
                        DensityUtil.dp2px(133.0F));
            }
        } else {
            mParticipantView.setBottomTipsParams(Utils.getResContext().getString(R.string.hwmconf_call_cancel),
                    Constants.ConfBottomTipLevel.ROLL_CALL_CANCEL_TIPS_LEAVE,
                    DensityUtil.dp2px(133.0F));
        }
    }

    /**
     * 处理发言人列表变化通知
     */
    private void handleSpeakersListNotify(List<ConfSpeaker> speakerList) {
        if (mParticipantView == null) {
            HCLog.e(TAG, " handleSpeakersListNotify mParticipantView is null ");
            return;
        }

        // A null or empty list is passed on as an empty list so the view clears the previous
        // speakers rather than keeping them.
        if (speakerList == null || speakerList.isEmpty()) {
            mParticipantView.updateParticipantSpeaker(Collections.emptyList());
            return;
        }

        // 打印发言人列表
        printSpeakers(speakerList);
        // update speaker
        mParticipantView.updateParticipantSpeaker(speakerList);
    }

    private void printSpeakers(List<ConfSpeaker> speakerList) {
        if (speakerList == null || speakerList.isEmpty()) {
            return;
        }

        // Names and numbers go through StringUtil formatting before logging, giving one line such
        // as " name: … number: …" per speaker.
        StringBuilder sb = new StringBuilder();
        for (ConfSpeaker speaker : speakerList) {
            sb.append(" name: ").append(StringUtil.formatName(speaker.getName()));
            sb.append(" number: ").append(StringUtil.formatString(speaker.getNumber()));
        }
        HCLog.i(TAG, " printSpeakers:" + sb);
    }

    /**
     * 自己角色变化通知
     *
     * @param confRole 通知过来的confRole
     */
    private void handleSelfRoleChanged(ConfRole confRole) {
        if (mParticipantView == null) {
            return;
        }
        HCLog.i(TAG, " handleSelfRoleChanged confRole: " + confRole);
        // Only host and co-host may invite; an anonymous join hides the add button even for them.
        if (confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST) {
            if (ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                // 匿名模式入会主持人不显示添加按钮
                mParticipantView.setAddAttendeesBtnVisibility(View.GONE);
            } else {
                // During a call, the share button is left in whatever state it already has instead
                // of being shown.
                if (!SDK.getCallApi().isInCall()) {
                    // 通话中不显示分享按钮
                    mParticipantView.setShareBtnVisibility(View.VISIBLE);
                }
                mParticipantView.setAddAttendeesBtnVisibility(isPersonalUser ? View.GONE : View.VISIBLE);
            }
        } else {
            // 非主持人：分享按钮可见，邀请与会人按钮不可见
            mParticipantView.setShareBtnVisibility(View.VISIBLE);
            mParticipantView.setAddAttendeesBtnVisibility(View.GONE);
        }
    }

    /**
     * Returns false and shows a 3000 ms toast when the attendees contain a PSTN number but the
     * corporate config does not enable PSTN. A missing config counts as PSTN disabled, so any PSTN
     * attendee is rejected in that case.
     */
    private static boolean checkPstnAccess(List<AttendeeBaseInfo> attendees) {
        CorpConfigParam
                corpConfigInfo = SDK.getLoginApi().getCorpConfigInfo();
        boolean enablePstn = false;
        if (corpConfigInfo != null) {
            enablePstn = corpConfigInfo.getEnablePstn();
        }
        if (ConfInfoUtil.containPstnNumber(attendees) && !enablePstn) {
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
     * 分享会议内邀请
     */
    private void shareConf() {
        // The share pop-up opens only when meeting info could be turned into a ConfInfo.
        ConfInfo confInfo = ConfInfo.newInstance(SDK.getConfStateApi().getMeetingInfo());
        if (mParticipantView != null && confInfo != null) {
            mParticipantView.showSharePopWindow(confInfo, ShareTypeEnum.SHARE_IN_CONF);
        }
    }

    /**
     * Sticky, so the latest corporate-type state is replayed on registration and later changes
     * arrive on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberEnterpriseTypeState(CorpTypeState corpTypeState) {
        HCLog.i(TAG, "subscriberEnterpriseTypeState. type:" + corpTypeState.getType());
        boolean isPersonal = corpTypeState.isPersonalUser();
        if (isPersonalUser != isPersonal) {
            // 企业类型变化，记录是否为个人用户
            isPersonalUser = isPersonal;
        }
    }

    /**
     * Builds {"contactList":[{"name":…,"account":…}]} from the attendees and posts it as a
     * SnoRequestEvent named "createChatFromConf". The reply subscriber is registered before the
     * post so that a reply delivered right away is not missed.
     */
    public static void createChatFromConf(List<HwmAttendeeInfo> attendeesList, HwmCallback hwmCallback) {
        HCLog.i(TAG, "createChatFromConf start");
        try {
            if (attendeesList == null || attendeesList.isEmpty()) {
                // A null or empty list fails with code -1 before any subscriber is registered.
                hwmCallback.onFailed(-1, "list is empty");
                return;
            }
            HCLog.i(TAG, "createChatFromConf attendeesList size=" + attendeesList.size());
            // The sequence number ties this request to its SnoResponseEvent, since several
            // requests may be in flight at once.
            final int sno = Sno.buildSno();
            Object talkTraceSubscriber = createChatSubscriber(sno, hwmCallback);
            EventBus.getDefault().register(talkTraceSubscriber);
            JSONArray jsonArray = new JSONArray();
            for (HwmAttendeeInfo attendee : attendeesList) {
                String uuid = attendee.getAcountId();
                HCLog.i(TAG, "createChatFromConf attendee uuid=" + uuid);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", attendee.getName());
                jsonObject.put("account", uuid);
                jsonArray.put(jsonObject);
            }
            JSONObject talkTraceJsonObject = new JSONObject().put("contactList", jsonArray);
            SnoRequestEvent requestEvent = new SnoRequestEvent("createChatFromConf", sno, talkTraceJsonObject);
            EventBus.getDefault().post(requestEvent);
        } catch (JSONException e) {
            hwmCallback.onFailed(-1, "JSONException");
            HCLog.e(TAG, "[createChatFromConf]: " + e.toString());
        }
    }

    /**
     * Ignores responses whose sequence number differs. For the matching one it reports the
     * "resultData" string, or "" when that key is absent, and then unregisters itself so it
     * handles one reply only.
     */
    private static Object createChatSubscriber(final int sno, final HwmCallback hwmCallback) {
        return new Object() {
            @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
            public void subscriberSnoEvent(SnoResponseEvent event) {
                if (sno == event.getSno()) {
                    HCLog.i(TAG, "createChatFromConf get result success");
                    try {
                        String resultData = "";
                        JSONObject jsonObject = new JSONObject(event.getData().toString());
                        if (jsonObject.has("resultData")) {
                            resultData = jsonObject.getString("resultData");
                        }
                        hwmCallback.onSuccess(resultData);
                    } catch (JSONException e) {
                        // Malformed response data becomes a -1 failure; the subscriber still
                        // unregisters afterwards.
                        hwmCallback.onFailed(-1, "JSONException");
                    }
                    EventBus.getDefault().unregister(this);
                }
            }
        };
    }

    /**
     * Opens the in-call attendee picker. A non-empty selection that passes the PSTN check starts
     * the transfer; an empty selection, a PSTN rejection or a picker failure clears
     * isDoingTransToConf so another transfer can be started.
     */
    public static void addAttendeesPageInCall(Activity activity, SdkCallback transformCallback) {
        ConfRouter.goRouteAddAttendeesPageInCall(activity, new HwmCallback<List<AttendeeModel>>() {
            @Override
            public void onSuccess(List<AttendeeModel> attendees) {
                if (attendees != null && !attendees.isEmpty()
                        && checkPstnAccess(AttendeeModel.transform(attendees))) {
                    transToConf(attendees, transformCallback);
                } else {
                    InMeetingPresenter.isDoingTransToConf = false;
                }
            }

            @Override
            public void onFailed(int errorCode, String description) {
                InMeetingPresenter.isDoingTransToConf = false;
            }
        });
    }

    /**
     * The attendee list starts with the picked attendees. The call peer is added only if a contact
     * is found for its number, with full contact details and the attendee role. The current user's
     * info is then loaded, and doTransToConf prepends the host entry.
     */
    private static void transToConf(List<AttendeeModel> fromModels, SdkCallback callback) {
        List<AttendeeBaseInfo> attendeeList = new ArrayList<>();
        attendeeList.addAll(AttendeeModel.transform(fromModels));
        AttendeeBaseInfo attendeeInfo = new AttendeeBaseInfo();
        // Without peer info the entry keeps no number, and the lookup below runs with that empty
        // number.
        if (SDK.getCallApi().getPeerInfo() != null) {
            attendeeInfo.setNumber(SDK.getCallApi().getPeerInfo().getNumber());
            attendeeInfo.setName(SDK.getCallApi().getPeerInfo().getName());
        }
        ConfUI.getInstance().getInMeetingDifferenceHandle()
                .queryUserDetailByNumber(attendeeInfo.getNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(searchedContactInfoModel -> {
                    if (searchedContactInfoModel != null) {
                        HCLog.i(TAG, "transToConf number: "
                                + StringUtil.formatString(searchedContactInfoModel.getBindNum()));
                        attendeeInfo.setAcountId(searchedContactInfoModel.getAccount());
                        attendeeInfo.setEmail(searchedContactInfoModel.getEmail());
                        attendeeInfo.setIsMute(false);
                        attendeeInfo.setName(searchedContactInfoModel.getName());
                        attendeeInfo.setNumber(searchedContactInfoModel.getBindNum());
                        attendeeInfo.setRole(ConfRole.ROLE_ATTENDEE);
                        attendeeInfo.setSms(searchedContactInfoModel.getMobile() == null
                                ? "" : searchedContactInfoModel.getMobile());
                        attendeeInfo.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);
                        attendeeList.add(attendeeInfo);
                    }
                    // Chaining the own-info load here means doTransToConf runs only after the peer
                    // lookup has finished and the peer has been appended.
                    return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoModel -> {
                    doTransToConf(callback, attendeeList, myInfoModel);
                }, throwable -> {
                    HCLog.i(TAG, " actionCreateConf getMyInfo error ");
                    InMeetingPresenter.isDoingTransToConf = false;
                });
    }

    private static void doTransToConf(SdkCallback callback,
            List<AttendeeBaseInfo> attendeeList, MyInfoModel myInfoModel) {
        // 创建自己的与会人信息，作为主持人放在列表首位
        AttendeeBaseInfo my = new AttendeeBaseInfo();
        my.setAcountId(myInfoModel.getAccount());
        my.setEmail(myInfoModel.getEmail());
        my.setIsMute(false);
        my.setName(myInfoModel.getName());
        my.setNumber(myInfoModel.getBindNum());
        my.setRole(ConfRole.ROLE_HOST);
        my.setSms(myInfoModel.getMobile() == null ? "" : myInfoModel.getMobile());
        my.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);
        attendeeList.add(0, my);
        // 配置创建会议入参
        CreateConfParam paramBuilder = new CreateConfParam();
        // 会议参数
        ConfCommonParam confParam = new ConfCommonParam();
        // 来宾入会需要密码
        confParam.setIsGuestJoinConfWithoutPwd(false);
        confParam.setAttendees(attendeeList);
        // 得到DeviceConfig
        ConfDeviceConfig confDeviceConfig = new ConfDeviceConfig();
        // The camera follows the call type, and the microphone is switched on.
        confDeviceConfig.setIsCamOn(SDK.getCallApi().isVideoCall());
        confDeviceConfig.setIsMicOn(true);
        paramBuilder.setDevice(confDeviceConfig);
        // 设置默认语言
        if (LanguageUtil.getLanguage(Utils.getApp()).toLowerCase().startsWith("zh")) {
            confParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_ZH_CN);
        } else {
            confParam.setPromptLanguage(ConfPromptLanguageType.CONF_PROMPT_LANGUAGE_EN_US);
        }
        // Media type mirrors the call: video calls create a video conference, all others audio.
        ConfMediaType confMediaType = ConfMediaType.CONF_MEDIA_AUDIO;
        if (SDK.getCallApi().isVideoCall()) {
            confMediaType = ConfMediaType.CONF_MEDIA_VIDEO;
        }
        confParam.setConfMediaType(confMediaType);
        confParam.setIsSvc(true);
        // 得到企业信息是否开启录制
        CorpConfigParam corpConfigInfo = SDK.getLoginApi().getCorpConfigInfo();
        // Recording is allowed only when the corporate config grants it; a missing config disables
        // it, and auto-record is off in both cases.
        boolean hasRecordPerm = false;
        if (corpConfigInfo != null) {
            hasRecordPerm = corpConfigInfo.getHasRecordPerm();
        }
        confParam.setRecordMode(hasRecordPerm ? ConfRecordMode.CONF_RECORD_RECORD
                : ConfRecordMode.CONF_RECORD_DISABLE);
        confParam.setIsAutoRecord(false);
        // Counted after the host entry is added. Example: 2 picked attendees plus a found peer
        // plus self gives 4.
        confParam
                .setNumOfAttendee(attendeeList.size());
        // The subject is the default-subject template filled with the current user's name.
        confParam.setSubject(
                String.format(Utils.getResContext().getString(R.string.hwmconf_default_subject),
                        myInfoModel.getName()));
        paramBuilder.setConfCommonParam(confParam);
        // On success a short centred toast is shown and the caller gets 0. On failure
        // isDoingTransToConf is cleared and the SDK error is forwarded; a null caller callback is
        // skipped in both cases.
        SdkCallback<CreateConfResult> createConfCallback = new SdkCallback<CreateConfResult>() {
            @Override
            public void onSuccess(CreateConfResult result) {
                HCLog.i(TAG, "transToConf onSuccess");
                ToastBuilder.getInstance()
                        .setmContextReference(Utils.getApp())
                        .setmText(Utils.getResContext().getString(R.string.hwmconf_call_to_meeting))
                        .setmDuration(1)
                        .setmGravity(Gravity.CENTER)
                        .showToast();
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "transToConf onFailed retCode" + retCode);
                InMeetingPresenter.isDoingTransToConf = false;
                if (callback != null) {
                    callback.onFailed(retCode);
                }
            }
        };
        // Hands the assembled parameters to the call API, which converts the current call into the
        // new conference.
        SDK.getCallApi().callTransferToConf(paramBuilder, createConfCallback);
    }
}
