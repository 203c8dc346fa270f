/*
 * Drives the code-entry step of anonymous conference joining. initDataWithIntent fills the
 * inherited conference id, country code, number and camera/mic flags from intent extras, shows
 * where the code was sent and starts a 60-second resend countdown; a complete code entry calls the
 * SDK's joinConfByVerifyCode. Success hands the result to ConfRouter and finishes the screen,
 * while failures become a message or dialog, an invalid random value sends the user back to the
 * join screen and too many failed codes trigger a new slider check. Resending saves the number and
 * code, then goes through the base class's slider check, whose two result handlers create or
 * restart the countdown.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmbiz.eventbus.AnonymousJoinConfInfoState;
import com.huawei.hwmbiz.eventbus.CallState;
import com.huawei.hwmbiz.login.api.impl.UpgradeImpl;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.PhoneVerifyInputView;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVerifyInputPresenter extends BasePhoneVerificationPresenter implements Presenter {
    private static final String TAG = PhoneVerifyInputPresenter.class.getSimpleName();

    private PhoneVerifyInputView mPhoneVerifyInputView;

    /**
     * Resend countdown; null until first created and again after onDestroy. It is created in
     * initDataWithIntent and, if still null, in either slider result handler.
     */
    private TimeCount verifyCountDown;

    public PhoneVerifyInputPresenter(PhoneVerifyInputView phoneVerifyInputView) {
        super(phoneVerifyInputView);
        mPhoneVerifyInputView = phoneVerifyInputView;
        // Registered before the listener is set, so the sticky AnonymousJoinConfInfoState arrives
        // immediately; initDataWithIntent later overwrites the same fields from the intent extras.
        EventBus.getDefault().register(this);
        mPhoneVerifyInputView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (mPhoneVerifyInputView == null) {
                    HCLog.e(TAG, " inputComplete mPhoneVerifyInputView is null ");
                    return;
                }
                // Runs once the code view reports full input; the loading dialog opened here is
                // hidden by whichever of the two join handlers the SDK callback reaches.
                String inputCode = mPhoneVerifyInputView.getInputCode();
                mPhoneVerifyInputView.showLoadingDialog();
                Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "verify_code_input", null);
                SDK.getConfMgrApi().joinConfByVerifyCode(inputCode,
                        new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onFailed(SDKERR sdkerr, JoinConfFailedInfo failedInfo) {
                        HCLog.i(TAG, "joinAnonymousConfByVerifyCode onFailed");
                        handleAnonymousJoinConfFailNotify(sdkerr, failedInfo);
                    }

                    @Override
                    public void onSuccess(JoinConfResultInfo confResultInfo) {
                        HCLog.i(TAG, "joinAnonymousConfByVerifyCode onSuccess");
                        handleAnonymousJoinConfSuccessNotify(confResultInfo);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (verifyCountDown != null) {
            // Cancelled before the references are cleared so no further onTick or onFinish runs
            // for this screen.
            verifyCountDown.cancel();
        }
        finishSliderImageAutoRefresh();
        mPhoneVerifyInputView = null;
        verifyCountDown = null;
        // 解注册eventbus
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (mPhoneVerifyInputView != null) {
            // Back leads to the phone-number screen rather than the anonymous join screen.
            mPhoneVerifyInputView.goRoutePhoneVerificationActivity();
        }
    }

    public void initDataWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mConfId = intent.getStringExtra("confId");
        mCountryCode = intent.getStringExtra("countryCode");
        mPhoneNumber = intent.getStringExtra("phoneNumber");
        // Only the exact string "1" turns a flag on; "0" or any other value leaves it off.
        mIsCameraOn = intent.getStringExtra("isOpenCamera").equals("1");
        mIsMicOn = intent.getStringExtra("isOpenMic").equals("1");
        mPhoneVerifyInputView.setVerifySendPhoneText(this.mCountryCode, this.mPhoneNumber);
        // The null check keeps a repeated call from starting a second timer alongside the first.
        if (verifyCountDown == null) {
            verifyCountDown = new TimeCount(60000, 1000);
            verifyCountDown.start();
        }
    }

    /**
     * 点击发送验证码
     */
    public void onClickSendVerification() { // 输入有效手机号点击获取验证码
        HCLog.i(TAG, " userClick send phone verification: " + StringUtil.formatString(mPhoneNumber));

        // 持久化手机号
        ConfSysDaoImpl.getInstance(Utils.getApp()).savePhoneNumber(mPhoneNumber)
                .subscribe(ret -> HCLog.i(TAG, "savePhoneNumber result: " + ret),
                        e -> HCLog.e(TAG, e.toString()));

        // 持久化国家区号
        ConfSysDaoImpl.getInstance(Utils.getApp()).saveCountryCode(mCountryCode)
                .subscribe(ret -> HCLog.i(TAG, "saveCountryCode result: " + ret),
                        e -> HCLog.e(TAG, e.toString()));
        if (mPhoneVerifyInputView != null) {
            // The loading dialog opened here is closed in handleCheckNeedSliderSuccess or, after a
            // slider pass, in handleRequestVerifyCodeSuccess.
            mPhoneVerifyInputView.showLoadingDialog();
        }
        // 发起滑块验证
        checkNeedSliderAuth();
    }

    private void handleAnonymousJoinConfSuccessNotify(JoinConfResultInfo confResultInfo) {
        HCLog.i(TAG, "handleAnonymousJoinConfSuccessNotify ");
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.hideLoadingDialog();
            mPhoneVerifyInputView.justFinish();
        }
        // ConfRouter is called whether or not the view is still present.
        ConfRouter.actionAnonymousJoinConf(confResultInfo);
    }

    private void handleAnonymousJoinConfFailNotify(SDKERR sdkerr, JoinConfFailedInfo failedInfo) {
        HCLog.i(TAG, " handleAnonymousJoinConfFailNotify result: " + sdkerr);
        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleAnonymousJoinConfFailNotify mPhoneVerifyInputView is null ");
            return;
        }
        mPhoneVerifyInputView.hideLoadingDialog();
        // These two codes return before the sticky CallState(true) is posted below; every other
        // failure posts it before a message is chosen.
        if (sdkerr == SDKERR.CMS_AUTH_INVALID_RANDOM) {
            handleRandomInvalid();
            return;
        }
        if (sdkerr == SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED) {
            handleSendSmsTooMuch();
            return;
        }
        EventBus.getDefault().postSticky(new CallState(true));
        // Message precedence: the factory text, replaced by an unlock-time message for a locked
        // login that has failure info, then by the port-detection text for that error; if still
        // empty, a UT event records the raw error value and a generic network message is used. A
        // locked login with null failedInfo keeps the factory text.
        String errMsg = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
        if (sdkerr == SDKERR.CMS_CONF_ANONYMOUS_LOGIN_LOCKED && failedInfo != null) {
            errMsg = ErrorMessageFactory.createPwdLockMsg(Utils.getApp(), failedInfo.getUnLockTime());
        }
        if (sdkerr == SDKERR.SDK_SVN_DETECT_FAILED) {
            errMsg = Utils.getResContext().getString(R.string.hwmconf_create_join_detect_port_fail);
        }
        if (TextUtils.isEmpty(errMsg)) {
            ErrorMessageFactory.addCommonErrorUTAction("ut_event_join_conf_fail_common_prompt",
                    sdkerr.getValue());
            errMsg = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_abnormal);
        }
        handleErrorMsg(sdkerr, errMsg, failedInfo);
    }

    /**
     * Callers must have checked the view for null. A conflict goes to JoinConfHelper, admission
     * refusals get an alert with a single acknowledge button, an unsupported client gets the
     * upgrade dialog and anything else a centred 3000 ms toast; in every case the entered code is
     * cleared afterwards.
     */
    private void handleErrorMsg(SDKERR sdkerr, String err, JoinConfFailedInfo failedInfo) {
        HCLog.i(TAG, " handleErrorMsg err: " + err);
        if (sdkerr == SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL) {
            JoinConfHelper.joinConfConflict(failedInfo);
        } else if (sdkerr == SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS
                || sdkerr == SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG || sdkerr == SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED
                || sdkerr == SDKERR.CMS_WAITING_USER_LIMIT) {
            mPhoneVerifyInputView.showAlertDialog(err, Utils.getResContext().getString(R.string.hwmconf_conflict_i_know),
                    3, null);
        } else if (sdkerr == SDKERR.CMS_CLIENT_NOT_SUPPORT) {
            showVersionTooEarlyDialog();
        } else {
            mPhoneVerifyInputView.showToast(err, 3000, Gravity.CENTER);
        }

        mPhoneVerifyInputView.clearVerifyCode();
    }

    private void showVersionTooEarlyDialog() {
        if (mPhoneVerifyInputView != null) {
            // The first button just finishes the screen; the second dismisses the dialog and
            // starts an upgrade check whose result is only logged, leaving the screen open.
            mPhoneVerifyInputView.showBaseDialog(
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_the_version_is_too_early),
                    Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_no),
                    (dialog, button, which) -> {
                        mPhoneVerifyInputView.justFinish();
                    }, Utils.getResContext()
                            .getString(
                                    com.huawei.cloudlink.permission.R.string.hwmconf_waiting_room_version_dialog_yes),
                    (dialog, button, which) -> {
                        dialog.dismiss();
                        UpgradeImpl.getInstance(Utils.getApp()).checkUpgrade().subscribe(
                                (UpgradeInfoModel success) -> HCLog.i(TAG, "checkUpgrade"),
                                error -> HCLog.e(TAG, error.toString()));
                    });
        }
    }

    // 短信发送过多，刷新滑块验证
    private void handleSendSmsTooMuch() {
        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleSendSmsTooMuch mPhoneVerifyInputView is null ");
            return;
        }
        // Shows the fail-count message for 2000 ms, then asks for a new slider check, whose result
        // lands in handleCheckNeedSliderSuccess.
        String err = ErrorMessageFactory.create(Utils.getApp(), SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED);
        mPhoneVerifyInputView.showToast(err, 2000, Gravity.CENTER);
        //需要滑块验证
        checkNeedSliderAuth();
    }

    @Override
    public void handleCheckNeedSliderSuccess(GetSliderResultInfo info) {
        HCLog.i(TAG, " checkNeedSliderAuth success");
        if (mPhoneVerifyInputView != null) {
            // With both image names present the slider dialog opens; otherwise a countdown is
            // created and started only when none exists, so a running timer is not restarted here.
            mPhoneVerifyInputView.hideLoadingDialog();
        }
        if (info != null && !TextUtils.isEmpty(info.getShadowImageName()) && !TextUtils
                .isEmpty(info.getSliderImageName())) {
            showSliderDialog(info);
        } else {
            if (verifyCountDown == null) {
                verifyCountDown = new TimeCount(60000, 1000);
                verifyCountDown.start();
            }
        }
    }

    private void handleRandomInvalid() {
        HCLog.e(TAG, " enter handleRandomInvalid ");
        if (mPhoneVerifyInputView == null) {
            HCLog.e(TAG, " handleRandomInvalid mPhoneVerifyInputView is null ");
            return;
        }
        String err = ErrorMessageFactory.create(Utils.getApp(), SDKERR.CMS_AUTH_INVALID_RANDOM);
        // The user goes back to the anonymous join screen only when the dialog's button is
        // pressed; the view is checked again because it may be destroyed while the dialog is open.
        mPhoneVerifyInputView.showAlertDialog(err, (dialog, button, which) -> {
            dialog.dismiss();
            if (mPhoneVerifyInputView != null) {
                mPhoneVerifyInputView.goRouteAnonymousJoinConfActivity(this.mConfId);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeAnonymousJoinConfInfoState(AnonymousJoinConfInfoState state) {
        HCLog.i(TAG, " get AnonymousJoinConfInfo");
        mConfId = state.getConfId();
        mIsCameraOn = state.isOpenCam();
        mIsMicOn = state.isOpenMic();
    }

    /**
     * Non-static inner class so each tick reads the presenter's current view field and skips the
     * update once it is null.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mPhoneVerifyInputView != null) {
                mPhoneVerifyInputView.setTextClickable(false);
                // Seconds are the integer quotient, e.g. 42300 ms left shows 42; the resend text
                // stays unclickable and in the tertiary colour until onFinish.
                mPhoneVerifyInputView.setSendVerifyText(
                        String.format(Utils.getResContext().getString(
                                com.huawei.cloudlink.permission.R.string.hwmconf_resend_code_count_down),
                                millisUntilFinished / 1000));
                mPhoneVerifyInputView.setSendVerifyTextColor(
                        Utils.getApp().getResources().getColor(R.color.hwmconf_textThirdly));
            }
        }

        @Override
        public void onFinish() {
            if (mPhoneVerifyInputView != null) {
                // Re-enables the resend text and colours it blue; only from here can the user
                // request another code.
                mPhoneVerifyInputView.setTextClickable(true);
                mPhoneVerifyInputView.setSendVerifyText(
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_resend_code));
                mPhoneVerifyInputView.setSendVerifyTextColor(Utils.getApp().getResources()
                        .getColor(R.color.hwmconf_color_blue));
            }
        }
    }

    @Override
    public void handleRequestVerifyCodeSuccess() {
        // Unlike the slider handler, this starts the timer even when one already exists, so each
        // successful code request restarts the 60-second wait; the old entered code is cleared at
        // the end.
        if (verifyCountDown == null) {
            verifyCountDown = new TimeCount(60000, 1000);
        }
        verifyCountDown.start();
        if (mPhoneVerifyInputView != null) {
            mPhoneVerifyInputView.hideLoadingDialog();
            mPhoneVerifyInputView.setSliderCheckResult(true);
            mPhoneVerifyInputView.dismissSliderDialog();
            mPhoneVerifyInputView.clearVerifyCode();
        }
    }
}
