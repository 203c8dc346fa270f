/*
 * Runs the slider-captcha step that must pass before an SMS verification code is sent. Subclasses
 * start it with checkNeedSliderAuth and implement the two abstract success hooks. A drag on the
 * slider goes to requestVerifycode, and failures become alert dialogs or a new slider check. Once
 * the slider is shown, a one-shot 60-second timer starts a shared countdown whose ticks refresh
 * the image. A successful refresh, a failed check or the end of the countdown stops both the timer
 * and the countdown. Every UI call goes through the view, which is null-checked first.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.view.PhoneVerificationBaseView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.TimeCountDownUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public abstract class BasePhoneVerificationPresenter implements TimeCountDownUtil.TimeCountDownAction {

    private static final String TAG = "BasePhoneVerificationPresenter";

    /**
     * Country code and phone number are joined into one string for checkNeedSliderAuth; mConfId is
     * the target when a failure routes the user back to anonymous join.
     */
    protected String mPhoneNumber = "";
    protected String mCountryCode = "";
    protected String mConfId = "";
    protected boolean mIsCameraOn = false;
    protected boolean mIsMicOn = false;
    private PhoneVerificationBaseView mPhoneVerificationBaseView;
    /**
     * Volatile and only written inside the synchronized start/stop methods, so at most one refresh
     * timer object is referenced at a time.
     */
    private volatile TimerUtil mAutoRefreshTimer = null; // 刷新验证码定时器

    /**
     * The view may be null, so each method below checks it before use and logs and returns instead
     * of failing.
     */
    BasePhoneVerificationPresenter(PhoneVerificationBaseView phoneVerificationBaseView) {
        mPhoneVerificationBaseView = phoneVerificationBaseView;
    }

    protected void refreshSliderImage() {
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " refreshSliderImage phoneVerificationBaseView is null ");
            return;
        }

        mPhoneVerificationBaseView.showLoadingDialog();

        // 打点 滑动验证码刷新
        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_picture_renew", null);

        // Asks the SDK for new slider images; the loading dialog shown above is hidden either in
        // onFailed or later in showSliderDialog.
        SDK.getConfMgrApi().refreshSlider(new SdkCallback<GetSliderResultInfo>() {
            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, " refreshSlider fail retCode: " + retCode);
                if (mPhoneVerificationBaseView != null) {
                    mPhoneVerificationBaseView.hideLoadingDialog();
                    // The alert text is built from CMS_AUTH_INVALID_RANDOM rather than retCode, so
                    // every refresh failure shows the same message, closes the slider and then
                    // leaves for the join screen.
                    String alert = ErrorMessageFactory.create(Utils.getApp(), SDKERR.CMS_AUTH_INVALID_RANDOM);
                    mPhoneVerificationBaseView.dismissSliderDialog();
                    mPhoneVerificationBaseView.showAlertDialog(alert, (dialog, which, reason) -> {
                        dialog.dismiss();
                        // Checked again because the user may tap the alert after the view
                        // reference has been cleared.
                        if (mPhoneVerificationBaseView != null) {
                            mPhoneVerificationBaseView.goRouteAnonymousJoinConfActivity(mConfId);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(GetSliderResultInfo getSliderResultInfo) {
                HCLog.i(TAG, " refreshSlider success ");
                // Stops the current timer and countdown before showing new images, because
                // showSliderDialog schedules a fresh 60-second timer; each successful refresh
                // therefore restarts the whole cycle.
                finishSliderImageAutoRefresh();
                // The dialog is shown only when both the shadow and slider image names are
                // non-empty.
                if (getSliderResultInfo != null && !TextUtils.isEmpty(getSliderResultInfo.getShadowImageName())
                    && !TextUtils.isEmpty(getSliderResultInfo.getSliderImageName())) {
                    showSliderDialog(getSliderResultInfo);
                }
            }
        });
    }

    protected void showSliderDialog(GetSliderResultInfo getSliderResultInfo) {
        HCLog.i(TAG, " enter showSliderDialog ");
        if (mPhoneVerificationBaseView != null) {
            mPhoneVerificationBaseView.hideLoadingDialog();
            // The refresh button goes back to refreshSliderImage, and a finished drag reports its
            // x position and duration to checkSliderImage.
            mPhoneVerificationBaseView.showSliderDialog(getSliderResultInfo, new SliderCaptcha.Listener() {
                @Override
                public void onClickRefreshImage() {
                    refreshSliderImage();
                }

                @Override
                public void onCheckSliderImage(int xPos, int slidingTime) {
                    checkSliderImage(xPos, slidingTime);
                }
            });
            // 滑动验证码刷新，1分钟刷新1次，共10分钟
            startAutoRefreshTimer(60);
        }
    }

    // 滑动验证码校验并且发送短信
    private void checkSliderImage(int mXPos, int mSlidingTime) {
        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_picture_drag", null);
        HCLog.i(TAG, "onCheckSliderImage: pointX: " + mXPos + " slideTime: " + mSlidingTime);
        // One call both checks the drag position and time and, on success, sends the SMS code, so
        // success goes straight to the subclass hook.
        SDK.getConfMgrApi().requestVerifycode(mXPos, mSlidingTime, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                handleRequestVerifyCodeFailed(sdkerr);
            }

            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, " request verify code success");
                handleRequestVerifyCodeSuccess();
                Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_code_send", null);
            }
        });
    }

    public abstract void handleRequestVerifyCodeSuccess();

    /**
     * Handles failure of the combined check-and-send request from checkSliderImage.
     */
    private void handleRequestVerifyCodeFailed(SDKERR sdkerr) {
        HCLog.i(TAG, " handleRequestVerifyCodeFailed retCode: " + sdkerr);
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " dealSendFailed mPhoneVerifyInputView is null ");
            return;
        }

        mPhoneVerificationBaseView.hideLoadingDialog();
        // 校验失败，停止刷新验证码
        finishSliderImageAutoRefresh();
        String alert = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
        // A send failure shows an alert, with a generic send-failed string when the factory
        // returns empty text; any other code is treated as a wrong drag and marked on the slider.
        if (sdkerr == SDKERR.CMS_SEND_VERIFY_CODE_FAIL) {
            if (TextUtils.isEmpty(alert)) {
                alert = Utils.getResContext().getString(R.string.hwmconf_send_verification_code_failed);
            }
            mPhoneVerificationBaseView.showAlertDialog(alert, (dialog, which, reason) -> dialog.dismiss());
        } else {
            mPhoneVerificationBaseView.setSliderCheckResult(false);
        }
        // 校验失败或发送验证码失败，需要重新刷新校验并且开始校验
        checkNeedSliderAuth();
    }

    protected void checkNeedSliderAuth() {
        HCLog.i(TAG, "phoneNumber: " + StringUtil.formatPhoneNum(mPhoneNumber));
        // With mCountryCode "86" and mPhoneNumber "1234", the first argument is "861234" and the
        // second is "86".
        SDK.getConfMgrApi().checkNeedSliderAuth(mCountryCode + mPhoneNumber, mCountryCode,
            new SdkCallback<GetSliderResultInfo> () {
                @Override
                public void onSuccess(GetSliderResultInfo getSliderResultInfo) {
                    handleCheckNeedSliderSuccess(getSliderResultInfo);
                }

                @Override
                public void onFailed(SDKERR error) {
                    handleCheckNeedSliderFailed(error);
                }
            });
    }

    public abstract void handleCheckNeedSliderSuccess(GetSliderResultInfo getSliderResultInfo);

    private void handleCheckNeedSliderFailed(SDKERR sdkerr) {
        HCLog.i(TAG, " handleCheckNeedSliderFailed retCode: " + sdkerr);
        if (mPhoneVerificationBaseView == null) {
            HCLog.e(TAG, " handleCheckNeedSliderFailed mPhoneVerificationBaseView is null ");
            return;
        }
        mPhoneVerificationBaseView.hideLoadingDialog();
        // An invalid-random error ends the flow by routing back to anonymous join after the alert;
        // other errors show their message, or the network-abnormal string when empty, and only
        // dismiss.
        if (sdkerr == SDKERR.CMS_AUTH_INVALID_RANDOM) {
            String alert = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
            mPhoneVerificationBaseView.showAlertDialog(alert, (dialog, which, reason) -> {
                dialog.dismiss();
                if (mPhoneVerificationBaseView != null) {
                    mPhoneVerificationBaseView.goRouteAnonymousJoinConfActivity(mConfId);
                }
            });
        } else {
            String alert = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
            if (TextUtils.isEmpty(alert)) {
                alert = Utils.getResContext().getString(R.string.hwmconf_network_abnormal);
            }
            mPhoneVerificationBaseView.showAlertDialog(alert, (dialog, which, reason) -> dialog.dismiss());
        }
    }

    // 倒计时每次触发
    @Override
    public void countDownTick(long millisUntilFinished) {
        HCLog.i(TAG, " countDownTick millisUntilFinished: " + millisUntilFinished);
        // The image is refreshed only while the slider dialog is open; a tick with the dialog
        // closed stops auto-refresh so no further requests are made.
        if (mPhoneVerificationBaseView != null && mPhoneVerificationBaseView.isSliderDialogShowing()) {
            refreshSliderImage();
        } else {
            finishSliderImageAutoRefresh();
        }
    }

    // 倒计时结束
    @Override
    public void countDownFinish() {
        HCLog.i(TAG, " countDownFinish ");
        // 结束自动刷新
        finishSliderImageAutoRefresh();
    }

    /**
     * 停止滑动验证码自动刷新
     */
    public void finishSliderImageAutoRefresh() {
        // The timer is stopped at once, while the countdown is finished on the main thread, the
        // same thread that starts it through the timer task.
        HCLog.i(TAG, "auto refresh slider image finish");
        stopAutoRefreshTimer();
        // TimeCountDownUtil is reached through getInstance, so this finishes whatever countdown
        // that shared instance currently holds.
        HwmContext.getInstance().runOnMainThread(() -> TimeCountDownUtil.getInstance().finishCountDown());
    }

    // 触发滑动验证码自动刷新，1分钟刷新1次，共10分钟
    private void startSliderImageAutoRefresh() {
        HCLog.i(TAG, "auto refresh slider image start");
        // Total length is TimeUnit.MINUTES.toMillis(10) = 600000 ms with a tick interval of 60000
        // ms, and this presenter receives the callbacks.
        TimeCountDownUtil.getInstance().startCountDown(this,
            TimeUnit.MINUTES.toMillis(10), TimeUnit.MINUTES.toMillis(1));
    }

    /**
     * 停止自动刷新验证码TIMER
     */
    private synchronized void stopAutoRefreshTimer() {
        HCLog.i(TAG, " enter stopAutoRefreshTimer ");
        if (mAutoRefreshTimer != null) {
            // Purge then cancel discards pending tasks; setting null lets the next start create a
            // new timer, since a cancelled one is not reused.
            mAutoRefreshTimer.purge();
            mAutoRefreshTimer.cancel();
            mAutoRefreshTimer = null;
        }
    }

    /**
     * 设置定时刷新验证码TIMER
     *
     * @param intervalSec 延迟秒数
     */
    private synchronized void startAutoRefreshTimer(int intervalSec) {
        HCLog.i(TAG, " startAutoRefreshTimer ");
        // 停止之前的TIMER
        stopAutoRefreshTimer();
        mAutoRefreshTimer = new TimerUtil("start_auto_refresh_timer");
        // Scheduled once with a delay and no period; the task runs on the timer's thread, so it
        // posts the countdown start to the main thread.
        mAutoRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 进主线程执行
                HwmContext.getInstance().runOnMainThread(() -> {
                    HCLog.i(TAG, " Refresh delayed ");
                    startSliderImageAutoRefresh();
                });
            }
        }, intervalSec * 1000);
    }
}
