/*
 * Subscribes to EventBus events and turns them into SDK and UI actions. App background and
 * foreground changes close and reopen the camera or resume a pending incoming conference or call.
 * Account events go to the app's handlers, and enterprise push messages show a dialog and can
 * refresh stored corporate contacts. The private DB init event sets the video resolution mode.
 * Nothing arrives until registerEventBus has run; sticky subscriptions then also receive the last
 * matching sticky event posted before registration. Background and foreground handling share the
 * cameraClosedInBackground flag and the camera backup held in the ConfUIConfig singleton, so the
 * two must alternate for the camera to be restored.
 */
package com.huawei.cloudlink.callbacks;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;

import com.huawei.cloudlink.db.eventbus.IsPrivateDbInitState;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.permission.R;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.EnterprisePushMessageState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.PushUserMessageType;
import com.huawei.hwmsdk.enums.VideoResolutionMode;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.mapp.hcmobileframework.eventbus.SnoRequestEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventbusHandle {
    final static String TAG = "d";

    /**
     * Set only when handleEnterBackground takes the close-camera branch, and cleared only by
     * handleEnterForeground. A foreground change with no earlier close therefore never touches the
     * camera.
     */
    private boolean cameraClosedInBackground = false;

    public EventbusHandle() {
        HCLog.v(TAG, "invoke EventbusHandle constructor");
    }

    /**
     * Error consumer for the query in refreshCorporateContacts. It only logs, so a failed query
     * leaves the stored contacts as they were.
     */
    private static void logQueryError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * Receives every stored corporate contact. It clears each contact's id and collected flag,
     * deletes all rows, and saves the same models again. The models are changed in place, so the
     * list that gets saved carries the cleared values. A null list does nothing, so no reload
     * event is posted.
     */
    private static void replaceCorporateContacts(
            List<CorporateContactInfoModel> contactInfoModelList) throws Exception {
        if (contactInfoModelList != null) {
            List<CorporateContactInfoModel> insertList = new ArrayList<>();
            for (CorporateContactInfoModel model : contactInfoModelList) {
                model.setContactId("");
                model.setCollected(false);
                insertList.add(model);
            }
            // Delete runs first and flatMap passes its result on, so the save only starts after
            // the delete has emitted. The final Boolean goes to notifyContactListReload and any
            // error from the chain goes to logSaveError.
            CorporateContactInfoDBImpl.getInstance(Utils.getApp())
                    .deleteAllCorporateContactInfo()
                    .flatMap(deleteResult -> saveIfDeleteSucceeded(
                            contactInfoModelList, deleteResult))
                    .subscribe(EventbusHandle::notifyContactListReload,
                            EventbusHandle::logSaveError);
        }
    }

    /**
     * Only a delete result of exactly 1 leads to a save. For example, a result of 0 yields
     * Observable.just(false), so the subscriber still runs and the reload event is still posted,
     * with false logged.
     */
    private static ObservableSource<Boolean> saveIfDeleteSucceeded(
            List<CorporateContactInfoModel> list, Integer deleteResult) throws Exception {
        HCLog.i(TAG, "deleteAllCorporateContactInfo result " + deleteResult);
        Observable<Boolean> observable = Observable.just(false);

        if (deleteResult == 1) {
            observable = CorporateContactInfoDBImpl.getInstance(Utils.getApp())
                    .saveCorporateContactInfo(list);
        }

        return observable;
    }

    /**
     * Runs for both true and false results. It posts a reloadContactList request with a new
     * sequence number from Sno.buildSno and a null payload so that listeners reload the contact
     * list.
     */
    private static void notifyContactListReload(Boolean result) throws Exception {
        HCLog.i(TAG, "doCancelCollectAllContact result " + result);
        EventBus.getDefault().post(new SnoRequestEvent("reloadContactList",
                Sno.buildSno(),
                null));
    }

    private static void logSaveError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * Start of the contact rewrite chain: query, then replaceCorporateContacts, then delete, then
     * save, then the reload event. It is triggered by the USER_LEAVE_THE_CORP push message.
     */
    private void refreshCorporateContacts() {
        CorporateContactInfoDBImpl.getInstance(Utils.getApp())
                .queryAllCorporateContactInfo()
                .subscribe(EventbusHandle::replaceCorporateContacts, EventbusHandle::logQueryError);
    }

    /**
     * Decides whether to close the camera when the app goes to the background. It returns early
     * when there is no video in either the conference or the call, or when video bandwidth is low.
     * The camera is only closed when the SDK config's close-camera strategy asks for it.
     */
    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isHasVideo = false;

        // A missing MeetingInfo counts as video, so with no meeting and an audio call the method
        // still goes on to the bandwidth and strategy checks.
        if (meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            isHasVideo = true;
        }

        if (!isHasVideo && !SDK.getCallApi().isVideoCall()) {
            return;
        }

        // Under low bandwidth the flag stays unset, so the next foreground change will not reopen
        // the camera.
        if (ConfUIConfig.getInstance().isLowVideoBw()) {
            HCLog.w(TAG, " handleEnterBackground low video bw ");
            return;
        }

        if (HWMSdk.getSdkConfig() != null
                && HWMSdk.getSdkConfig().getCloseCameraStrategy().isCloseCameraWhenConfEnterBackground()) {
            // The flag is set even when the camera is already off. The backup stored next is then
            // false, which stops handleEnterForeground from turning the camera on.
            cameraClosedInBackground = true;
            boolean isCameraOpened = SDK.getDeviceMgrApi().getCameraState();
            ConfUIConfig.getInstance().setOpenCameraBackup(isCameraOpened);
            if (isCameraOpened) {
                SDK.getDeviceMgrApi().openCamera(false);
            }
        }
    }

    /**
     * A pending incoming conference takes priority over an incoming call, which takes priority
     * over restoring the camera. Each incoming branch returns even when its info is null, so the
     * camera is left alone while an incoming state is flagged.
     */
    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        CallInCommingInfo callInComingInfo = ConfUIConfig.getInstance().getCallInComingInfo();

        if (ConfUIConfig.getInstance().isConfIncoming()) {
            ConfIncommingInfo confIncommingInfo = ConfUIConfig.getInstance().getConfIncommingInfo();
            if (confIncommingInfo != null) {
                // Auto-answer is true only when the app's incoming handle returns
                // HWM_INCOMING_AUTO_ANSWER; any other answer type routes to a ringing screen.
                boolean autoAnswer = HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == ConfUI.getInComingHandle()
                        .answerTypeOnConfIncoming();
                ConfRouter.actionNewIncomingConfEx(confIncommingInfo, autoAnswer);
            }
            return;
        }

        if (ConfUIConfig.getInstance().isCallIncoming()) {
            if (callInComingInfo != null) {
                boolean autoAnswer = HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER == ConfUI.getInComingHandle()
                        .answerTypeOnCallIncoming();
                // The call is shown as video only for CallType.IP_VIDEO; every other call type is
                // passed as audio.
                ConfRouter.actionNewIncomingCall(callInComingInfo.getDisplayName(),
                        CallType.IP_VIDEO.equals(callInComingInfo.getCallType()),
                        autoAnswer);
            }
            return;
        }

        // Same video and bandwidth checks as in the background path. If bandwidth became low while
        // the app was in the background, the method returns before the flag is read, so the flag
        // stays set and the camera stays closed.
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        boolean isHasVideo = false;

        if (meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            isHasVideo = true;
        }

        if (!isHasVideo && !SDK.getCallApi().isVideoCall()) {
            return;
        }

        if (ConfUIConfig.getInstance().isLowVideoBw()) {
            HCLog.w(TAG, " handleEnterBackground low video bw ");
            return;
        }

        // Reopens the camera only if it was on when handleEnterBackground closed it, using the
        // backup saved in ConfUIConfig.
        if (cameraClosedInBackground) {
            cameraClosedInBackground = false;
            if (ConfUIConfig.getInstance().isOpenCameraBackup()) {
                SDK.getDeviceMgrApi().openCamera(true);
            }
        }
    }

    /**
     * Runs on the main thread. It updates the foreground flag before dispatching, so the handlers
     * see the new state. Any state other than BACKGROUND is treated as foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState applicationState) {
        ConfUIConfig.getInstance()
                .setForeground(applicationState.getState() == ApplicationState.State.FOREGROUND);

        if (applicationState.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    /**
     * Sticky, so an init event posted before registration is still delivered. The resolution mode
     * is applied only when the event reports the private DB as initialised.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberPrivateDbInitState(IsPrivateDbInitState privateDbInitState) {
        if (privateDbInitState.isPrivateDbInit()) {
            initHighResolutionFirst();
        }
    }

    /**
     * At most one handler is called: the combined account event handler when set, otherwise the
     * dedicated locked handler, otherwise the event is only logged. The same precedence is used
     * for password errors, kickouts and token expiry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberAccountLockedState(final AccountLockedState accountLockedState) {
        if (null == HWMSdk.getSdkConfig()) {
            return;
        }
        if (HWMSdk.getSdkConfig().getAccountEventHandle() != null) {
            HWMSdk.getSdkConfig()
                    .getAccountEventHandle()
                    .onAccountLocked(accountLockedState);
        } else if (HWMSdk.getSdkConfig().getAccountLockedHandle() != null) {
            HWMSdk.getSdkConfig().getAccountLockedHandle().onAccountLocked(accountLockedState);
        } else {
            HCLog.i(TAG, "no accountLockedState handler");
        }
    }

    /**
     * Uses the same precedence as the locked-account event: the combined handler first, then the
     * dedicated password-error handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberAccountOrPasswordErrorState(final AccountOrPasswordErrorState accountOrPasswordErrorState) {
        if (null == HWMSdk.getSdkConfig()) {
            return;
        }
        if (HWMSdk.getSdkConfig().getAccountEventHandle() != null) {
            HWMSdk.getSdkConfig()
                    .getAccountEventHandle()
                    .onAccountOrPasswordError(accountOrPasswordErrorState);
        } else if (HWMSdk.getSdkConfig().getAccountOrPasswordErrorHandle() != null) {
            HWMSdk.getSdkConfig()
                    .getAccountOrPasswordErrorHandle()
                    .onAccountOrPasswordError(accountOrPasswordErrorState);
        } else {
            HCLog.i(TAG, "no accountOrPasswordErrorState handler");
        }
    }

    /**
     * Sticky, so a kickout posted by LoginNotifyHandler before this object registers is still
     * delivered on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberKickOutState(final KickOutState kickOutState) {
        if (null == HWMSdk.getSdkConfig()) {
            return;
        }
        if (HWMSdk.getSdkConfig().getAccountEventHandle() != null) {
            HWMSdk.getSdkConfig().getAccountEventHandle().onKickedOut(kickOutState);
        } else if (HWMSdk.getSdkConfig().getKickOutHandle() != null) {
            HWMSdk.getSdkConfig().getKickOutHandle().onKickedOut(kickOutState);
        } else {
            HCLog.i(TAG, "no KickOutState handler");
        }
    }

    /**
     * Chooses the dialog text from the message type. A join message gets text only when the state
     * says the user is not registering a corporation. A leave message also rewrites the stored
     * contacts. Any other type leaves the text empty and ends here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscriberEnterprisePushMessageState(final EnterprisePushMessageState enterprisePushMessageState) {
        String messageStr = "";
        if (enterprisePushMessageState == null || enterprisePushMessageState.getMessage() == null) {
            HCLog.i(TAG, "EnterprisePushMessageState or LOGINLOGIC_E_PUSH_USER_MESSAGE is null");
            return;
        }

        if (enterprisePushMessageState.getMessage() == PushUserMessageType.USER_DELETE) {
            messageStr =
                    Utils.getResContext().getString(R.string.hwmconf_enterprise_user_delete);
        } else if (enterprisePushMessageState.getMessage() == PushUserMessageType.USER_JOIN_THE_CORP) {
            if (!enterprisePushMessageState.isRegisterCorp()) {
                messageStr =
                        Utils.getResContext()
                                .getString(R.string.hwmconf_enterprise_user_join_the_corp);
            }
        } else if (enterprisePushMessageState.getMessage() == PushUserMessageType.USER_LEAVE_THE_CORP) {
            messageStr = Utils.getResContext()
                    .getString(R.string.hwmconf_enterprise_user_leave_the_corp);
            refreshCorporateContacts();
        }

        if (messageStr.length() == 0) {
            HCLog.i(TAG, "messageStr length is 0");
            return;
        }

        enterprisePushMessageState.setMessageStr(messageStr);

        // Emits ten ticks at 0, 500, … 4500 ms, observed on the main thread. Each tick shows the
        // dialog unless it has already been shown, the current activity is finishing, or a
        // conference or call is active. The dialogShow flag on the shared state object limits it
        // to one dialog, and after the last tick no further attempt is made. An exception in a
        // tick goes to logPushError and ends the remaining ticks.
        Observable.intervalRange(0, 10, 0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        SDK.getConfMgrApi().isInConf();
                        if (enterprisePushMessageState.isDialogShow()
                                || HCActivityManager.getInstance().getCurActivity().isFinishing()
                                || SDK.getConfMgrApi().isInConf()
                                || SDK.getCallApi().isInCall()) {
                            HCLog.i(TAG, "isDialogShow or isFinishing or isConfExist or isCallExist true");
                        } else {
                            showEnterprisePushDialog(enterprisePushMessageState);
                            enterprisePushMessageState.setDialogShow(true);
                        }
                    }
                }, EventbusHandle::logPushError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberTokenInvalidState(TokenInvalidState tokenInvalidState) {
        if (null == HWMSdk.getSdkConfig()) {
            return;
        }
        if (HWMSdk.getSdkConfig().getAccountEventHandle() != null) {
            HWMSdk.getSdkConfig().getAccountEventHandle().onTokenInvalid(tokenInvalidState);
        } else if (HWMSdk.getSdkConfig().getTokenInvalidHandle() != null) {
            HWMSdk.getSdkConfig().getTokenInvalidHandle().onTokenInvalid(tokenInvalidState);
        } else {
            HCLog.i(TAG, "no TokenInvalidState handler");
        }
    }

    /**
     * Safe to call more than once because it registers only when this object is not already
     * registered. During registration EventBus delivers any pending sticky events to the sticky
     * subscribers.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else {
            HCLog.i(TAG, "EventbusHandle has init ");
        }
    }

    private static void logPushError(Throwable throwable) throws Exception {
        HCLog.e(TAG, throwable.toString());
    }

    /**
     * Builds a modal dialog on the current activity that ignores back presses and outside touches,
     * so the single acknowledge action is the only way to close it.
     */
    private void showEnterprisePushDialog(EnterprisePushMessageState enterprisePushMessageState) {
        if (enterprisePushMessageState == null || enterprisePushMessageState.getMessage() == null) {
            HCLog.i(TAG,
                    "EnterprisePushMessageState or LOGINLOGIC_E_PUSH_USER_MESSAGE is null or the long link is disconnected.");
            return;
        }

        new BaseDialogBuilder(HCActivityManager.getInstance().getCurActivity())
                .setMessage(enterprisePushMessageState.getMessageStr())
                .setMessagePosition(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction(Utils.getResContext().getString(R.string.hwmconf_record_end_i_know),
                        (dialog, view, which) -> onPushDialogAction(enterprisePushMessageState,
                                dialog,
                                view,
                                which))
                .show();
    }

    /**
     * A USER_DELETE message logs the user out and opens the first-login page with the back stack
     * cleared. Every other message opens another page through openUrlRestart and then kills this
     * app's own process.
     */
    private static void onPushDialogAction(EnterprisePushMessageState enterprisePushMessageState, Dialog dialog,
            Button view, int which) {
        if (enterprisePushMessageState.getMessage() == PushUserMessageType.USER_DELETE) {
            HWMBizSdk.getLoginApiV2().logout(null);
            Router.openUrlClearTop(
                    "cloudlink://hwmeeting/launcher?page=firstlogin");
        } else {
            Router.openUrlRestart("welink://welinksoftclient/h5page?page=imDetail");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        dialog.dismiss();
    }

    /**
     * Maps the three-state config flag to a resolution mode: null gives AUTO, true gives 720 and
     * false gives 360.
     */
    private void initHighResolutionFirst() {
        HCLog.i(TAG, "initHighResolutionFirst enter");
        final Boolean isHighResolutionFirst = HWMSdk.getSdkConfig().isHighResolutionFirst();

        if (isHighResolutionFirst == null) {
            HCLog.i(TAG, "highResolutionFirst is null. setVideoResolutionMode: VIDEO_RESOLUTION_MODE_AUTO");
            SDK.getDeviceMgrApi().setVideoResolutionMode(VideoResolutionMode.VIDEO_RESOLUTION_MODE_AUTO);
        } else {
            HCLog.i(TAG, "init setHighResolutionFirst : " + isHighResolutionFirst);
            SDK.getDeviceMgrApi().setVideoResolutionMode(isHighResolutionFirst
                    ? VideoResolutionMode.VIDEO_RESOLUTION_MODE_720
                    : VideoResolutionMode.VIDEO_RESOLUTION_MODE_360);
        }
    }
}
