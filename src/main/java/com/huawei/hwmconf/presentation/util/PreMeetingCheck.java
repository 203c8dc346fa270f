/*
 * Runs the checks made before joining a meeting, each reporting through an Rx emitter or a
 * callback. The network checks read the device network type and either emit true or warn the user
 * and emit false. The SIP and login checks register a sticky EventBus subscriber and race it
 * against a timeout held in one of two shared timer fields: the subscriber cancels the timer when
 * the awaited state arrives, and the timer unregisters the subscriber and reports failure. The
 * model check shows a progress dialog bound to DynamicModelManager until the download finishes or
 * is cancelled.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;

import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.eventbus.LoginStatus;
import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.progressbar.ProgressBarDialog;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.ConfServerStrategyFactory;
import com.huawei.hwmconf.presentation.dependency.IConfServerStrategy;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.IHwmCallback;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ConfServerType;

import io.reactivex.Observable;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入会前的检测
 */
public class PreMeetingCheck {
    static final String TAG = PreMeetingCheck.class.getSimpleName();

    private static volatile PreMeetingCheck mInstance;

    /**
     * Timeout for the pending SIP check. It is replaced on each checkSip call and stopped once a
     * SipState enables calls.
     */
    private TimerUtil sipCheckTimer = null;

    /**
     * Timeout for the pending login check. It is replaced on each checkLoginStatus call and
     * stopped once status 2 arrives.
     */
    private TimerUtil loginStatusCheckTimer = null;

    /**
     * Lazily creates the shared instance, and synchronizing the whole method means two threads can
     * never build two instances.
     */
    public static synchronized PreMeetingCheck getInstance() {
        if (mInstance == null) {
            mInstance = new PreMeetingCheck();
        }
        return mInstance;
    }

    /**
     * A null timer means no check is pending, so repeated calls do nothing.
     */
    private void stopSipCheckTimer() {
        HCLog.i(TAG, " enter stopSipCheckTimer ");
        if (sipCheckTimer != null) {
            sipCheckTimer.purge();
            sipCheckTimer.cancel();
            sipCheckTimer = null;
        }
    }

    private void stopLoginStatusCheckTimer() {
        HCLog.i(TAG, " enter stopSipCheckTimer ");
        if (loginStatusCheckTimer != null) {
            loginStatusCheckTimer.purge();
            loginStatusCheckTimer.cancel();
            loginStatusCheckTimer = null;
        }
    }

    /**
     * Emits one value per subscription without completing: false after a centered toast when the
     * device reports no network, and true otherwise. A null activity ends the stream with
     * IllegalArgumentException instead.
     */
    public Observable<Boolean> checkNetworkTypeV1(Activity activity) {
        return Observable.create(emitter -> {
            if (activity == null) {
                emitter.onError(new IllegalArgumentException("activity is null "));
                return;
            }
            //有可能是wifi,4g
            String type = NetworkUtils.getNetworkType(Utils.getApp()).toString();
            HCLog.i(TAG, "network type" + type);
            // Compares the text form of the network type, so only the exact string No network
            // counts as offline.
            if ("No network".equals(type)) {
                String tip = Utils.getResContext().getString(R.string.hwmconf_network_error);
                showToast(tip, 2000, Gravity.CENTER);
                emitter.onNext(false);
            } else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * 网络检测
     * @param activity 当前activity
     * @return boolean 网络是否正常
     */
    public Observable<Boolean> checkNetworkTypeV2(Activity activity) {
        // Does the same check as V1, but offline it shows a two-button dialog instead of a toast.
        // The right button opens network detection through the router URL.
        return Observable.create(emitter -> {
            if (activity == null) {
                emitter.onError(new IllegalArgumentException("activity is null "));
                return;
            }
            //有可能是wifi,4g
            String type = NetworkUtils.getNetworkType(Utils.getApp()).toString();
            HCLog.i(TAG, "network type" + type);
            if ("No network".equals(type)) {
                showBaseDialog(activity,
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_err_check_conn),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text),
                    (dialog, button, which) -> {
                        emitter.onNext(false);
                        dialog.dismiss();
                    }, Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_check),
                    (dialog, button, which) -> {
                        Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=1");
                        emitter.onNext(false);
                        dialog.dismiss();
                    });
                // False is emitted at once while the dialog is still open, and each button press
                // emits false again before closing it.
                emitter.onNext(false);
            } else {
                emitter.onNext(true);
            }
        });
    }

    /**
     * Delegates to the dialog handler held by ConfUI. The dialog has no title, and leftText and
     * rightText label the buttons whose click handlers are passed next to them.
     */
    public void showBaseDialog(Activity activity, String content, String leftText,
                               ButtonParams.OnDialogButtonClick onDialogButtonClick, String rightText,
                               ButtonParams.OnDialogButtonClick onDialogButtonClick1) {

        ConfUI.getInstance();
        ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(null,
            content,
            leftText,
            onDialogButtonClick,
            rightText,
            onDialogButtonClick1,
            activity);
    }

    /**
     * Builds a multi-line toast against the application context, so it does not depend on any
     * activity being alive.
     */
    private void showToast(String text, int duration, int gravity) {
        ToastBuilder.getInstance().setmContextReference(Utils.getApp())
                    .setmText(text)
                    .setSingleLine(false)
                    .setTruncateAt(null)
                    .setMaxTextWidth(0)
                    .setmDuration(duration)
                    .setmGravity(gravity)
                    .showToast();
    }

    /**
     * Reports success straight away without inspecting either argument, so a null callback throws
     * NullPointerException.
     */
    public void checkSelfName(Application application, HwmCallback<Void> hwmCallback) {
        HCLog.i(TAG, " checkSelfName ");
        hwmCallback.onSuccess(null);
    }

    /**
     * 获取是已登录状态前提下，检测服务器连通后执行的回调
     *
     * @param application 应用上下文
     * @param serverType  服务器类型
     * @param callback    检测服务器连接后执行的回调
     */
    public void checkSip(Application application, ConfServerType serverType, HwmCallback<Integer> callback) {
        // Defaults needCheckSelfName to true.
        checkSip(application, serverType, true, callback);
    }

    public void checkSip(
        Application application, ConfServerType serverType, boolean needCheckSelfName, HwmCallback<Integer> callback) {
        // Picks the behaviour for each server type. For an unsupported type only an error is
        // logged and the callback is never invoked.
        IConfServerStrategy strategy = ConfServerStrategyFactory.getStrategy(serverType);
        if (strategy != null) {
            strategy.checkSip(application, needCheckSelfName, callback);
        } else {
            HCLog.e(TAG, "unSupported ConfServerType : " + serverType);
        }
    }

    /**
     * Reports success code 0 without waiting on any SIP state. With needCheckSelfName the result
     * comes from checkSelfName instead, and with a null callback the call only logs.
     */
    public void skipCheckSip(Application application, boolean needCheckSelfName,
            final HwmCallback<Integer> sipCheckCallback) {
        HCLog.i(TAG, " skipCheckSip ");
        if (sipCheckCallback != null) {
            if (!needCheckSelfName) {
                sipCheckCallback.onSuccess(0);
                return;
            }
            PreMeetingCheck.getInstance().checkSelfName(application, new HwmCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    sipCheckCallback.onSuccess(0);
                }

                @Override
                public void onFailed(int code, String description) {
                    sipCheckCallback.onFailed(code, description);
                }
            });
        }
    }

    /**
     * 获取是sip连通状态或者 10s 之内建立sip链接
     *
     * @param application  应用上下文
     * @param sipCheckCallback 检测服务器连接后执行的回调
     */
    public void checkSip(Application application, final HwmCallback<Integer> sipCheckCallback) {
        // Defaults needCheckSelfName to true.
        checkSip(application, true, sipCheckCallback);
    }

    /**
     * Waits up to 10000 ms for a SipState whose isCallEnable is true. On success the subscriber
     * stops the timer and unregisters itself. If the timer runs first, it unregisters the
     * subscriber and fails the callback with code 420010001.
     */
    public void checkSip(Application application, boolean needCheckSelfName, final HwmCallback<Integer> sipCheckCallback) {
        HCLog.i(TAG, " checkSip ");
        // The subscriber sits in a one-element final array so the timer task declared below can
        // reach it to unregister it.
        final Object objects[] = {new Object() {
            // Because the subscription is sticky, the most recent SipState posted before
            // registration is delivered on register, so an already-enabled SIP connection succeeds
            // without waiting. MAIN keeps this handler on the main thread.
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberSipState(SipState sipState) {
                HCLog.i(TAG, " subscriberSipState isCallEnable: " + sipState.isCallEnable());
                // A state with calls disabled is ignored, and the subscriber stays registered
                // until a later event enables calls or the timeout fires.
                if (sipState.isCallEnable()) {
                    stopSipCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (!needCheckSelfName) {
                        if (sipCheckCallback != null) {
                            sipCheckCallback.onSuccess(0);
                        }
                        return;
                    }
                    handleCheckSelfName();
                }
            }

            private void handleCheckSelfName() {
                if (sipCheckCallback != null) {
                    PreMeetingCheck.this.checkSelfName(application, new HwmCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            sipCheckCallback.onSuccess(0);
                        }

                        @Override
                        public void onFailed(int code, String description) {
                            sipCheckCallback.onFailed(code, description);
                        }
                    });
                }
            }
        }};
        // Any timer from an earlier check is stopped first, so only one SIP timeout is pending.
        // The timer is created before registering because the sticky delivery may call
        // stopSipCheckTimer right away, and that call must find and cancel this timer.
        stopSipCheckTimer();
        sipCheckTimer = new TimerUtil("sip_check_timer");
        sipCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 执行定时器线程
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(objects[0]); //取消粘性事件注册
                    if (sipCheckCallback != null) {
                        sipCheckCallback.onFailed(420010001, "");
                    }
                });
            }
        }, 10000L);
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * 获取是登录成功状态的回调
     *
     * @param application 应用上下文
     * @param loginStatusCheckCallback 检测服务器连接后执行的回调
     */
    public void checkLoginStatus(Application application, final HwmCallback<Integer> loginStatusCheckCallback) {
        // Follows the same race as checkSip, waiting up to 30000 ms for a LoginStatus whose
        // getLoginstatus is 2. Success passes 0 and the timeout fails with -1. Other status values
        // are ignored while the wait continues.
        HCLog.i(TAG, " checkLoginStatus ");

        final Object objects[] = {new Object() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void subscriberLoginStatus(LoginStatus loginStatus) {
                HCLog.i(TAG, "Subscriber loginStatus: " + loginStatus.getLoginstatus());
                if (2 == loginStatus.getLoginstatus()) {
                    stopLoginStatusCheckTimer();
                    EventBus.getDefault().unregister(this);
                    if (loginStatusCheckCallback != null) {
                        loginStatusCheckCallback.onSuccess(0);
                    }
                }
            }
        }};
        // Stopping any earlier login timer and creating this one before register lets a sticky
        // status 2 delivered during register cancel this timer.
        stopLoginStatusCheckTimer();
        loginStatusCheckTimer = new TimerUtil("login_status_check_timer");
        loginStatusCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 执行定时器线程
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    EventBus.getDefault().unregister(objects[0]); // 取消粘性事件注册
                    if (loginStatusCheckCallback != null) {
                        loginStatusCheckCallback.onFailed(-1, "");
                    }
                });
            }
        }, 30000L);
        EventBus.getDefault().register(objects[0]);
    }

    /**
     * Holds the caller until the dynamic model download is done. If the manager is not running,
     * the callback succeeds at once. Otherwise a progress dialog shows file counts and a
     * percentage, and the callback succeeds when the download finishes or when the user cancels
     * through PreMeetingCheck$6. A null callback is allowed on every path.
     */
    public void checkModelDynamicDownload(Activity activity, IHwmCallback<Void> hwmCallback) {
        HCLog.i(TAG, "<DynamicModel> checkModelDynamicDownload");
        if (!DynamicModelManager.getInstance().isRunning()) {
            HCLog.i(TAG, "<DynamicModel> pre meeting check, DynamicModelManager is not running");
            if (hwmCallback != null) {
                hwmCallback.onSuccess(null);
            }
            return;
        }
        // Single-element arrays let the anonymous listener replace the counts, so progress updates
        // that come after onDownloadedModelsChanged use the newest counts.
        int[] downloadedModelsArray = new int[] {DynamicModelManager.getInstance().getDownloadedModels()};
        int[] totalModelsArray = new int[] {DynamicModelManager.getInstance().getTotalModels()};
        ProgressBarDialog dialog = new ProgressBarDialog(activity, false, null);
        dialog.setCancelButtonListener(new PreMeetingCheck$6(this, dialog, hwmCallback));
        dialog.setDownloadedFileNumber(downloadedModelsArray[0], totalModelsArray[0]);
        // Starts from the finished files alone. For example, 3 of 4 files gives (0 + 3) / 4 * 100
        // = 75.
        dialog.setProgress(calculatePercentage(0d, downloadedModelsArray[0], totalModelsArray[0]));
        dialog.show();
        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(
            new DynamicModelManager.OnDownloadProgressChangedListener() {
            @Override
            public void onCurProgressChanged(double progress) {
                // Listener events are moved to the main thread before they touch the dialog.
                HwmContext.getInstance().runOnMainThread(() -> {
                    dialog.setProgress(calculatePercentage(progress, downloadedModelsArray[0], totalModelsArray[0]));
                });
            }

            @Override
            public void onDownloadedModelsChanged(int downloadedModels, int totalModels) {
                // The counts are stored before posting, so later onCurProgressChanged calls
                // compute against the new totals.
                downloadedModelsArray[0] = downloadedModels;
                totalModelsArray[0] = totalModels;
                HwmContext.getInstance().runOnMainThread(() -> {
                    dialog.setDownloadedFileNumber(downloadedModels, totalModels);
                });
            }

            @Override
            public void onFinish() {
                HCLog.i(TAG, "<DynamicModel> pre meeting check onFinish");
                // Detached first so that no further events reach the dialog once it is dismissed.
                DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
                HwmContext.getInstance().runOnMainThread(() -> {
                    dialog.dismiss();
                    if (hwmCallback != null) {
                        hwmCallback.onSuccess(null);
                    }
                });
            }
        });
    }

    /**
     * Adds curPercentage to the finished file count, divides by the total, scales to 100 and
     * truncates. For example, 0.5 with 2 of 4 files gives (0.5 + 2) / 4 * 100 = 62.5, which
     * becomes 62.
     */
    private int calculatePercentage(double curPercentage, int count, int totalCount) {
        return (int) ((curPercentage + count) / totalCount * 100);
    }
}
