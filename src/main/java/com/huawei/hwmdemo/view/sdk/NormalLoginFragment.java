/*
 * Shows a dialog for logging in with an account and password. On creation the fields are prefilled
 * from the preferences written by the previous attempt. On click, login checks both fields and
 * saves them before calling the SDK. Both outcomes hide the loading indicator and close the
 * dialog. The Context saved in onAttach is later used to turn a failure code into readable text.
 */
package com.huawei.hwmdemo.view.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.utils.PreferencesUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;

public class NormalLoginFragment extends BaseDialogFragment {

    public static final String TAG = NormalLoginFragment.class.getSimpleName();
    View rootView;
    TextView accountView;
    TextView passwordView;
    /**
     * Set in onAttach and read in the failure callback by DemoUtil.getErrMsg.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_normal_login, container, false);
        accountView = rootView.findViewById(R.id.account);
        passwordView = rootView.findViewById((R.id.password));
        // An empty default leaves both fields blank on first use.
        accountView.setText(
            PreferencesUtil.getStringPreference(getActivity().getApplicationContext(), "login_name_key",
                ""));
        passwordView.setText(
            PreferencesUtil.getStringPreference(getActivity().getApplicationContext(), "login_pwd_key",
                ""));

        rootView.<Button>findViewById(R.id.btn_2).setOnClickListener(v -> {
            login(v);

        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads both fields, rejects empty input, saves it, shows loading and starts the SDK login.
     */
    private void login(View v) {
        String account = accountView.getText().toString();
        String password = passwordView.getText().toString();
        // If either field is empty, a toast is shown and nothing is saved or sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            DemoUtil.showToast("账号和密码不能为空");
            return;
        }
        // The credentials are stored before the login result is known. So the fields are prefilled
        // next time even if this attempt fails.
        PreferencesUtil.setStringPreferences(getActivity().getApplicationContext(), "login_name_key", account);
        PreferencesUtil.setStringPreferences(getActivity().getApplicationContext(), "login_pwd_key", password);
        showLoading();
        LoginParam loginParam = new LoginParam().setAccount(account).setPassword(password);
        HWMSdk.getOpenApi(getActivity().getApplication()).login(loginParam, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                dismissLoading();
                dismiss();
                // A successful call with a null result takes the second branch, which shows a
                // different toast.
                if (loginResult != null) {
                    DemoUtil.showToast("登录成功" + loginResult.getUserUuid());
                } else {
                    //已登录
                    DemoUtil.showToast("已登录");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On failure, the dismissal, toast and dialog close are posted to the main thread.
                // The success path calls them directly on the callback's thread.
                HwmContext.getInstance().runOnMainThread(() -> {
                    dismissLoading();
                    DemoUtil.showToast("登录错误：" + DemoUtil.getErrMsg(context, errorCode));
                    dismiss();
                });

            }
        });
    }
}
