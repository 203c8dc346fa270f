/*
 * A screen where the user types a verification code sent to a phone number; it is opened through
 * the router URL on the class. The overridden base-activity hooks find the views, build a
 * presenter and pass it the launching intent. The presenter then drives the screen through the
 * view interface: the "code sent to" line, the text, colour and clickability of the resend label,
 * clearing the code, dialogs and the switch back to phone entry. onResume, onStop, destroy and
 * onBackPressed are forwarded to the presenter whenever it has been created.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.view.verifycode.VerifyCodeView;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.PhoneVerifyInputPresenter;
import com.huawei.hwmconf.presentation.view.PhoneVerifyInputView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

/**
 * Registers this activity under a router action; goRoutePhoneVerificationActivity opens a sibling
 * action of the same scheme.
 */
@CloudlinkRouter("cloudlink://hwmeeting/conf?action=phoneverifyinput")
public class PhoneVerifyInputActivity extends BasePhoneVerificationActivity implements PhoneVerifyInputView, View.OnClickListener {

    private static final String TAG = PhoneVerifyInputActivity.class.getSimpleName();

    private PhoneVerifyInputPresenter mPhoneVerifyInputPresenter;
    private VerifyCodeView verifyCodeView;
    private TextView sendTextView;
    /**
     * Package-private, unlike the other views, this is the resend label that the presenter updates
     * and whose clicks reach onClick.
     */
    TextView mVerificationTime;
    /**
     * Gets focus and the soft keyboard when the screen opens and again after clearVerifyCode.
     */
    private EditText mCodeInput;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");
        verifyCodeView = findViewById(R.id.conf_phone_verify_code);
        sendTextView = findViewById(R.id.conf_include_phone_vertify_info);
        mVerificationTime = findViewById(R.id.conf_get_verification_time);
        mCodeInput = findViewById(R.id.verify_code_input);
        mVerificationTime.setOnClickListener(this);
        // Focus is requested before the keyboard is shown, so that typing goes into this field.
        mCodeInput.requestFocus();
        SoftInputUtil.showSoftBoard(getWindow(), mCodeInput);
    }

    @Override
    public void setPresenter() {
        mPhoneVerifyInputPresenter = new PhoneVerifyInputPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_vertify_code_layout;
    }

    @Override
    public void initNavigation() {
        NavigationBar navigationBar = initNavigationBar("", null);
        // getInstance is called first for its side effect, so the theme handle is ready before the
        // static getiThemeHandle is read.
        ConfUI.getInstance();
        ConfUI.getiThemeHandle().setThemeFont(navigationBar.getBackTextView());
    }

    @Override
    public void initData() {
        // Relies on setPresenter having run; without a presenter the intent data is skipped
        // silently.
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        super.onPause();
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (mPhoneVerifyInputPresenter != null) {
            mPhoneVerifyInputPresenter.onBackPressed();
        }
    }


    @Override
    public void goRoutePhoneVerificationActivity() {
        HCLog.i(TAG, " goRoutePhoneVerificationActivity ");
        // Wrapped in runOnUiThread so it can be called from any thread. The screen finishes first,
        // then phone entry opens, and the transition animation is overridden right after the new
        // activity starts.
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);

        });
    }

    @Override
    public void setInputCompleteListener(VerifyCodeView.InputCompleteListener listener) {
        if (verifyCodeView != null) {
            verifyCodeView.setInputCompleteListener(listener);
        }
    }

    @Override
    public String getInputCode() {
        // Returns an empty string, not null, if initView has not yet found the view.
        if (verifyCodeView != null) {
            return verifyCodeView.getEditContent();
        }
        return "";
    }

    @Override
    public void clearVerifyCode() {
        runOnUiThread(() -> {
            if (verifyCodeView != null) {
                verifyCodeView.clearCode();
            }
            // Focus and the keyboard go back to the input after clearing, so the user can retype
            // at once.
            mCodeInput.requestFocus();
            SoftInputUtil.showSoftBoard(getWindow(), mCodeInput);
        });
    }

    @Override
    public void setVerifySendPhoneText(String telCode, String sendPhone) {
        if (sendTextView == null) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // On this branch sendPhone needs at least seven characters, or substring throws; for
        // example, 13800001111 with code C becomes " C 138 0000 1111".
        if (StringUtil.isChineseCountryCode(telCode)) {
            // Chinese numbers are shown grouped as 3-4-rest
            String code = sendPhone.substring(0, 3);
            String phone = sendPhone.substring(3, 7);
            String lastPhone = sendPhone.substring(7);
            stringBuilder.append(" ").append(telCode).append(" ").append(code).append(" ").append(phone).append(" ").append(lastPhone);
        } else {
            stringBuilder.append(" ").append(telCode).append(" ").append(sendPhone);
        }
        // The text is the localized prefix followed by the number part, which always starts with a
        // space.
        sendTextView.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_verify_code_sent_to) + stringBuilder);
    }

    @Override
    public void setTextClickable(boolean isEnable) {
        if (mVerificationTime != null) {
            // While the label is not clickable, onClick is not triggered, so the presenter's send
            // action cannot run from it.
            mVerificationTime.setClickable(isEnable);
        }
    }

    @Override
    public void setSendVerifyTextColor(int textColor) {
        if (mVerificationTime != null) {
            mVerificationTime.setTextColor(textColor);
        }
    }

    @Override
    public void setSendVerifyText(String text) {
        if (mVerificationTime != null) {
            mVerificationTime.setText(text);
        }
    }

    @Override
    public void showAlertDialog(String message, String buttonText, int gravity, ButtonParams.OnDialogButtonClick click) {
        // Delegates to the base activity's dialog helper; gravity and the click callback are
        // passed through unchanged.
        confirmAlertDialog(message, buttonText, gravity, click);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.conf_get_verification_time) {
            // There is no null check here, so this assumes setPresenter has already created the
            // presenter.
            mPhoneVerifyInputPresenter.onClickSendVerification();
        }
    }
}
