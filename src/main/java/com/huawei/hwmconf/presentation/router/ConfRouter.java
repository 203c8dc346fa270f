/*
 * Opens InMeetingActivity for the ways of entering a conference or call: incoming conference or
 * call, join by ID, one-key or anonymous join, starting a conference, a point-to-point call or a
 * CTD call, and returning to an ongoing conference. The routing methods record their action string
 * in the static joinConfType, and most set conference type and role in the ConfUIConfig singleton
 * through setConfUIConfig. They pass the remaining details as intent extras. Incoming conferences
 * first pass PreMeetingCheck.checkSelfName and then either open the page at once or start a
 * foreground service. The class also gathers attendees for turning a call into a conference and
 * forwards user-profile requests.
 */
package com.huawei.hwmconf.presentation.router;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.util.ForegroundServiceUtil;
import com.huawei.hwmconf.presentation.util.PreMeetingCheck;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.AntiHijackingUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议路由路转
 *
 */
public class ConfRouter {
    private static final String TAG = "ConfRouter";

    /**
     * Action strings are prefixed with the class's simple name; for example, ACTION_JOIN_BY_ID is
     * "ConfRouter.action.JOIN_BY_ID", and InMeetingActivity receives one of them as the intent
     * action.
     */
    public static final String ACTION_JOIN_BY_ID = ConfRouter.class.getSimpleName() + ".action.JOIN_BY_ID";
    public static final String ACTION_JOIN_BY_VMR =
            ConfRouter.class.getSimpleName() + ".action.ACTION_JOIN_BY_VMR";
    public static final String ACTION_JOIN_BY_URL = ConfRouter.class.getSimpleName() + ".action.JOIN_BY_URL";
    public static final String ACTION_START_CONF = ConfRouter.class.getSimpleName() + ".action.ACTION_START_CONF";
    public static final String ACTION_START_CTD = ConfRouter.class.getSimpleName() + ".action.ACTION_START_CTD";
    public static final String ACTION_START_CALL = ConfRouter.class.getSimpleName() + ".action.ACTION_START_CALL";
    public static final String ACTION_RETURN_TO_CONF
            = ConfRouter.class.getSimpleName() + ".action.RETURN_TO_CONF";
    public static final String ACTION_NEW_INCOMING_CALL =
            ConfRouter.class.getSimpleName() + ".action.ACTION_NEW_INCOMING_CALL";
    public static final String ACTION_NEW_INCOMING_CONF =
            ConfRouter.class.getSimpleName() + ".action.ACTION_NEW_INCOMING_CONF";
    public static final String ACTION_JOIN_CONF_ONE_KEY =
            ConfRouter.class.getSimpleName() + ".action.ACTION_JOIN_CONF_ONE_KEY";

    //匿名入会
    public static final String ACTION_ANONYMOUS_JOIN_CONF =
            ConfRouter.class.getSimpleName() + ".action.ACTION_ANONYMOUS_JOIN_CONF";

    //创建会议
    public static final String ACTION_CREATE_CONF =
            ConfRouter.class.getSimpleName() + ".action.ACTION_CREATE_CONF";
    //进入会议Activity保存进入类型， 用以进入后首页使用
    private static String joinConfType = "";

    /**
     * Returns the action of the most recent routing call, and stays empty until one runs. The
     * start methods set it only after their activity check passes, while the join wrappers set it
     * even if actionJoinConf then returns early.
     */
    public static String getJoinConfType() {
        return joinConfType;
    }

    /**
     * Lets callers overwrite the recorded action directly; the routing methods write the field
     * themselves.
     */
    public static void setJoinConfType(String joinConfType) {
        ConfRouter.joinConfType = joinConfType;
    }

    /**
     * 会议来电处理
     */
    public static void actionNewIncomingConfEx(ConfIncommingInfo info, boolean isAutoAnswerExCall) {
        // Copied to a local so it can be cleared before being frozen into the final isAutoAnswer
        // that the anonymous callback captures.
        boolean isAutoAnswerCall = isAutoAnswerExCall;
        // The log treats isReflectScreen as screen off, so an incoming conference is not
        // auto-answered in that state, whatever the caller asked.
        if (AntiHijackingUtil.isReflectScreen(Utils.getApp())) {
            // 灭屏时不自动接听
            isAutoAnswerCall = false;
            HCLog.i(TAG, "IncomingConf set isAutoAnswer false since screen off");
        }
        final boolean isAutoAnswer = isAutoAnswerCall;
        // The incoming page is routed only after checkSelfName succeeds; on failure the callback
        // does nothing, so no page is shown and no info is stored.
        PreMeetingCheck.getInstance().checkSelfName(HWMBizSdk.getApplication(),
                new HwmCallback<Void>() {
                    @Override
                    public void onSuccess(Void obj) {
                        // 前台直接弹出来电页面
                        if (ConfUIConfig.getInstance().isForeground()) {
                            handleNewIncomingConfRouterEx(info, isAutoAnswer);
                            HCLog.i(TAG, "actionNewIncomingConf, isForeground");
                        } else {
                            // In the background the info is stored in ConfUIConfig and the
                            // foreground service started first; screen state is read again here
                            // because it is checked at callback time, not at entry.
                            ConfUIConfig.getInstance().setConfIncommingInfo(info);
                            ForegroundServiceUtil.startForegroundService(Utils.getApp());
                            boolean screenOff = AntiHijackingUtil.isReflectScreen(Utils.getApp());
                            boolean isHaveCallPer = ForegroundServiceUtil.callNotificationEnable();
                            HCLog.i(TAG, "actionNewIncomingConf, isHaveCallPer: "
                                    + isHaveCallPer + ", screenOff: " + screenOff);
                            // The page is launched from the background only when the screen is off
                            // or call notifications are not enabled; with the screen on and
                            // notifications enabled, nothing is launched here and the stored info
                            // stays in ConfUIConfig.
                            if (screenOff || !isHaveCallPer) {
                                boolean isHaveWinPer = MiuiUtils.checkFloatWindowPermission(Utils.getApp());
                                // On MIUI with the float-window permission but without the
                                // background pop-up permission, the app task is moved to the front
                                // before the page is launched.
                                if (RomUtils.checkIsMiuiRom()
                                        && isHaveWinPer && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp())) {
                                    HCLog.i(TAG,
                                            "actionNewIncomingConf, checkIsMiuiRom BackgroundPopUp permission not granted");
                                    DeviceUtil.moveTaskToFront(Utils.getApp());
                                }
                                handleNewIncomingConfRouterEx(info, isAutoAnswer);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }
                });
    }

    private static void handleNewIncomingConfRouterEx(ConfIncommingInfo info, boolean isAutoAnswer) {
        // Uses the current activity when there is one, otherwise the application context; Android
        // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity context.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // The chained assignment records ACTION_NEW_INCOMING_CONF in joinConfType and also uses it
        // as the intent action.
        String action = joinConfType = ACTION_NEW_INCOMING_CONF;
        Context context;
        if (activity != null) {
            context = activity;
        } else {
            context = Utils.getApp().getApplicationContext();
        }
        Intent intent;
        intent = new Intent(context, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtra("subject", info.getSubject());
        // isVideo is true only for CONF_MEDIA_VIDEO, and isRtcConf only for the RTC server type.
        intent.putExtra("isVideo", ConfMediaType.CONF_MEDIA_VIDEO.equals(info.getConfMediaType()));
        intent.putExtra("isRtcConf", info.getConfServerType() == ConfServerType.RTC);
        intent.putExtra("confHandle", info.getConfHandle());
        intent.putExtra("is_auto_answer", isAutoAnswer);
        // isPush is added only when no current activity was found.
        if (activity == null) {
            HCLog.e(TAG, " actionNewIncomingConf activity is null ");
            intent.putExtra("isPush", true);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the incoming-conference path, this opens the page at once, with no self-name check or
     * foreground test. setConfUIConfig(null) resets the type to NORMAL and the role to
     * ROLE_ATTENDEE, and the caller number travels as the subject.
     */
    public static void actionNewIncomingCall(String number, boolean isVideo, boolean isAutoAnswer) {
        HCLog.i(TAG, " actionNewIncomingCall ");
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        String action = joinConfType = ACTION_NEW_INCOMING_CALL;
        setConfUIConfig(null);
        Context context;
        if (activity != null) {
            context = activity;
        } else {
            context = Utils.getApp().getApplicationContext();
        }
        Intent intent;
        intent = new Intent(context, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtra("subject", number);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("is_auto_answer", isAutoAnswer);
        if (activity == null) {
            HCLog.e(TAG, " actionNewIncomingCall activity is null ");
            intent.putExtra("isPush", true);
        }
        context.startActivity(intent);
    }

    /**
     * This wrapper and the one-key and anonymous ones differ only in the action string they hand
     * to actionJoinConf.
     */
    public static void actionJoinConfById(JoinConfResultInfo joinConfResultInfo) {
        String action = joinConfType = ACTION_JOIN_BY_ID;
        actionJoinConf(action, joinConfResultInfo);
    }

    private static void actionJoinConf(String action, JoinConfResultInfo joinConfResultInfo) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // Without a current activity or a result, the join is dropped with only a log line, and
        // the caller is not notified.
        if (activity == null || joinConfResultInfo == null) {
            HCLog.e(TAG, "actionJoinConf activity or joinConfResultInfo is null ");
            return;
        }

        // Type and role are written to ConfUIConfig before the activity is started.
        setConfUIConfig(joinConfResultInfo);
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        String mConfId;
        // The VMR conference ID is preferred when present: with vmrConferenceId "" and confId
        // "123", "123" is sent, and with both set the VMR ID is sent. If both are empty, no confId
        // extra is added.
        if (TextUtils.isEmpty(joinConfResultInfo.getVmrConferenceId())) {
            mConfId = joinConfResultInfo.getConfId();
        } else {
            mConfId = joinConfResultInfo.getVmrConferenceId();
        }

        if (!TextUtils.isEmpty(mConfId)) {
            intent.putExtra("confId", mConfId);
        }

        if (!TextUtils.isEmpty(joinConfResultInfo.getConfSubject())) {
            intent.putExtra("subject", joinConfResultInfo.getConfSubject());
        }
        intent.putExtra("isOpenCamera", joinConfResultInfo.getIsCamOn());
        // For ROLE_AUDIENCE, isOpenMic is forced to false even if getIsMicOn reports true; the
        // camera state is passed through unchanged.
        if (joinConfResultInfo.getSelfConfRole() == ConfRole.ROLE_AUDIENCE) { // 观众是无法开启麦克风的
            intent.putExtra("isOpenMic", false);
        } else {
            intent.putExtra("isOpenMic", joinConfResultInfo.getIsMicOn());
        }
        // Any media type other than CONF_MEDIA_VIDEO is sent as isVideo false.
        boolean isVideo = joinConfResultInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        intent.putExtra("isVideo", isVideo);
        activity.startActivity(intent);
    }

    public static void actionJoinConfOneKey(JoinConfResultInfo joinConfResultInfo) {
        String action = joinConfType = ACTION_JOIN_CONF_ONE_KEY;
        actionJoinConf(action, joinConfResultInfo);
    }

    /**
     * Starting a new conference has no join result, so setConfUIConfig(null) applies the NORMAL
     * type and ROLE_ATTENDEE. The subject and the requested video, camera and mic flags go to the
     * activity as extras.
     */
    public static void actionStartConf(String mSubject, boolean isVideo, boolean isOpenCamera, boolean isOpenMic) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartConf activity is null ");
            return;
        }
        HCLog.i(TAG, " actionStartConf isVideo: " + isVideo + " isOpenCamera: " + isOpenCamera + " isOpenMic: " + isOpenMic);
        String action = joinConfType = ACTION_START_CONF;
        setConfUIConfig(null);
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isOpenCamera", isOpenCamera);
        intent.putExtra("isOpenMic", isOpenMic);
        intent.putExtra("subject", mSubject);
        activity.startActivity(intent);
    }

    /**
     * Point-to-point call: the number goes in the subject extra, and type and role are reset as
     * they are when a conference is started.
     */
    public static void actionStartCall(boolean isVideo, String number) {
        HCLog.i(TAG, " enter actionStartCall ");
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartCall activity is null ");
            return;
        }
        setConfUIConfig(null);
        String action = joinConfType = ACTION_START_CALL;
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("subject", number);
        activity.startActivity(intent);
    }

    /**
     * CTD call: ctdConfID is passed under the ctdNumber extra key, alongside the subject.
     */
    public static void actionStartCTDCall(String subject, String ctdConfID) {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            HCLog.e(TAG, "actionStartCall activity is null ");
            return;
        }
        setConfUIConfig(null);
        String action = joinConfType = ACTION_START_CTD;
        Intent intent = new Intent(activity, InMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        intent.putExtra("subject", subject);
        intent.putExtra("ctdNumber", ctdConfID);
        activity.startActivity(intent);
    }

    public static void actionAnonymousJoinConf(JoinConfResultInfo joinConfResultInfo) {
        String action = joinConfType = ACTION_ANONYMOUS_JOIN_CONF;
        actionJoinConf(action, joinConfResultInfo);
    }

    /**
     * Reopens InMeetingActivity with ACTION_RETURN_TO_CONF through a PendingIntent that is sent at
     * once. It uses the application context, so no current activity is needed. joinConfType and
     * ConfUIConfig are left unchanged.
     */
    public static void returnToConf() {

        Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
        intent.setAction(ACTION_RETURN_TO_CONF);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is drawn from 0 to 99. PendingIntents are matched on request code as
        // well as intent, so a differing code avoids reusing an existing one-shot PendingIntent,
        // though two calls can still draw the same code.
        PendingIntent pi = PendingIntent.getActivity(Utils.getApp(),
                new SecureRandom().nextInt(100), intent, PendingIntent.FLAG_ONE_SHOT);
        // 实现上述意图
        try {
            // send throws CanceledException if the PendingIntent was cancelled; here the exception
            // is only logged.
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Builds a model from the current call record and swaps its account ID for the corporate
     * account when the lookup finds one. It then loads the user's own info and hands both to
     * handleGoRouteAddAttendeesPageInCall.
     */
    public static void goRouteAddAttendeesPageInCall(Activity activity, HwmCallback<List<AttendeeModel>> callback) {
        // A null callback stops the method before any lookup, since results are delivered only
        // through it.
        if (callback == null) {
            HCLog.i(TAG, "callback is null");
            return;
        }
        List<AttendeeModel> list = new ArrayList<>();
        AttendeeModel model = new AttendeeModel();
        // Without a call record the model stays empty, its number is empty, and neither branch
        // below runs.
        if (ConfUIConfig.getInstance().getCallRecordModel() != null) {
            model.setNumber(ConfUIConfig.getInstance().getCallRecordModel().getNumber());
            model.setName(ConfUIConfig.getInstance().getCallRecordModel().getName());
            model.setAccountId(ConfUIConfig.getInstance().getCallRecordModel().getCalleeUuid());
        }
        // A third-party account ID takes priority; the number lookup runs only when there is none
        // and the number is non-empty. If neither applies, the method returns without invoking the
        // callback.
        if (ConfUIConfig.getInstance().getCallRecordModel() != null
                && !TextUtils.isEmpty(ConfUIConfig.getInstance().getCallRecordModel().getThirdAccountId())) {
            CorporateContactInfoImpl.getInstance(HWMBizSdk.getApplication())
                    .queryUserDetailByThirdAccount(
                            ConfUIConfig.getInstance().getCallRecordModel().getThirdAccountId())
                    .observeOn(AndroidSchedulers.mainThread()).flatMap(corporateContactInfoModel -> {
                        // observeOn precedes flatMap, so this lambda and the subscriber run on the
                        // main thread. An empty account keeps the callee UUID taken from the call
                        // record.
                        if (StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                            model.setAccountId(corporateContactInfoModel.getAccount());
                        }
                        // The model is added only after the lookup succeeds, so a lookup error
                        // reaches the error handler with the list still empty.
                        list.add(model);
                        return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
                    }).subscribe(myInfoModel -> {
                        handleGoRouteAddAttendeesPageInCall(activity, list, myInfoModel, callback);
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        // A failure in the lookup or in loading the user's own info is reported as
                        // code -1 with the throwable's text.
                        callback.onFailed(-1, throwable.toString());
                    });
        } else if (!TextUtils.isEmpty(model.getNumber())) {
            // Same chain as the branch above, but it resolves the account by phone number through
            // the in-meeting difference handle.
            ConfUI.getInstance().getInMeetingDifferenceHandle().queryUserDetailByNumber(model.getNumber())
                    .observeOn(AndroidSchedulers.mainThread()).flatMap(corporateContactInfoModel -> {
                        if (StringUtil.isNotEmpty(corporateContactInfoModel.getAccount())) {
                            model.setAccountId(corporateContactInfoModel.getAccount());
                        }
                        list.add(model);
                        return MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock();
                    }).subscribe(myInfoModel -> {
                        handleGoRouteAddAttendeesPageInCall(activity, list, myInfoModel, callback);
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                        callback.onFailed(-1, throwable.toString());
                    });
        }
    }

    private static void handleGoRouteAddAttendeesPageInCall(Activity activity, List<AttendeeModel> list,
                                                            MyInfoModel myInfoModel,
                                                            HwmCallback<List<AttendeeModel>> callback) {
        // Appends the user's own account and bound number after the call peer, giving for example
        // [peer, self].
        AttendeeModel model2 = new AttendeeModel();
        model2.setAccountId(myInfoModel.getAccount());
        model2.setNumber(myInfoModel.getBindNum());
        list.add(model2);
        // Copies only the account ID and number into fresh models, so the peer's name from the
        // call record is not passed on.
        List<AttendeeModel> listAttendees = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AttendeeModel model1 = new AttendeeModel();
            model1.setAccountId(list.get(i).getAccountId());
            model1.setNumber(list.get(i).getNumber());
            listAttendees.add(model1);
        }
        // If only one entry was copied, the user's own entry is added again, so at least two
        // attendees are sent.
        if (listAttendees.size() == 1) {
            AttendeeModel model3 = new AttendeeModel();
            model3.setAccountId(myInfoModel.getAccount());
            model3.setNumber(myInfoModel.getBindNum());
            listAttendees.add(model3);
        }
        // Passes the copied list and the caller's callback to doAddAttendees, which reports the
        // result.
        ConfUI.getInstance().getAddAttendees().doAddAttendees(activity, listAttendees, "", false, callback);
    }

    /**
     * Delegates to the user-profile handle held by ConfUI.
     */
    public static void goRouteUserProfile(AttendeeInfo attendee) {
        ConfUI.getUserProfileHandle().goRouteUserProfile(attendee);
    }

    private static void setConfUIConfig(JoinConfResultInfo joinConfResultInfo) {
        // A null result means there is no join info. The start, call, CTD and incoming-call paths
        // pass null to reset to NORMAL and ROLE_ATTENDEE.
        if (joinConfResultInfo == null) {
            ConfUIConfig.getInstance().setConfType(ConfType.NORMAL);
            ConfUIConfig.getInstance().setConfRole(ConfRole.ROLE_ATTENDEE);
            return;
        }
        HCLog.i(TAG, " setConfUIConfig confType: " + joinConfResultInfo.getIsWebinar() +
                " confRole: " + joinConfResultInfo.getSelfConfRole());
        // getIsWebinar true maps to WEBINAR and false to NORMAL; the role is copied as given, for
        // example ROLE_AUDIENCE.
        ConfUIConfig.getInstance().setConfType(joinConfResultInfo.getIsWebinar() ? ConfType.WEBINAR
                : ConfType.NORMAL);
        ConfUIConfig.getInstance().setConfRole(joinConfResultInfo.getSelfConfRole());
    }
}
