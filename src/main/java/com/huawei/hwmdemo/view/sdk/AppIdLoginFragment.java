/*
 * Collects the app-id login fields from five text boxes, builds an AppIdAuthParam when the button
 * is pressed and passes it to the open API's loginByAppId. A loading indicator covers the call. On
 * success the dialog closes and a toast shows the user uuid; on failure the dialog stays open for
 * corrected input, and the toast shows code and message.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * Form for the app-id login: third-party user id, name, nonce, signature and expiry.
 */
public class AppIdLoginFragment extends BaseDialogFragment {
    public static final String TAG = AppIdLoginFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called in onCreateView, before the dialog installs its content, which is when a window
        // feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_app_id_login, container, false);
        EditText userIdView = rootView.findViewById(R.id.app_id_third_user_id);
        EditText userNameView = rootView.findViewById(R.id.app_id_user_name);
        EditText nonceView = rootView.findViewById(R.id.app_id_nonce);
        EditText signatureView = rootView.findViewById(R.id.app_id_signature);
        EditText expireTimeView = rootView.findViewById(R.id.app_id_expire_time);
        rootView.findViewById(R.id.app_id_login_btn).setOnClickListener(v -> {
            AppIdAuthParam param = new AppIdAuthParam()
                    .setThirdUserId(userIdView.getText().toString())
                    .setUserName(userNameView.getText().toString())
                    .setNonce(nonceView.getText().toString())
                    .setSignature(signatureView.getText().toString());
            String expireTime = expireTimeView.getText().toString();
            // The expiry is set only for a non-empty, all-digit string, and the empty check is
            // needed because isDigitsOnly is true for "". "3600" becomes 3600L; "-5" or "12a"
            // leave it unset; a digit string beyond the long range makes parseLong throw.
            if (TextUtils.isDigitsOnly(expireTime) && !expireTime.isEmpty()) {
                param.setExpireTime(Long.parseLong(expireTime));
            }
            login(param);
        });
        return rootView;
    }

    private void login(AppIdAuthParam param) {
        showLoading();
        HWMSdk.getOpenApi(getActivity().getApplication()).loginByAppId(param, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The indicator goes first and the dialog second, so the indicator never outlives
                // the dialog.
                dismissLoading();
                dismiss();
                // A null result still counts as success; the toast then uses the fixed second text
                // instead of appending a uuid.
                DemoUtil.showToast(loginResult != null ? "登录成功" + loginResult.getUserUuid() : "已登录");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoading();
                // The dialog is not dismissed here, so the entered values stay for another
                // attempt.
                DemoUtil.showToast("登录错误：" + errorCode + "; " + errorMessage);
            }
        });
    }
}
