/*
 * Dialog form that starts a point-to-point call through the SDK's open API, using a number, a
 * third-party account id, a nickname and a video flag. A button click copies the current field
 * values into a CallParam and passes it to startCall. startCall shows the loading indicator, then
 * sends the asynchronous request, and every callback outcome hides the indicator again. Only
 * success closes the dialog. On failure or cancel the form stays open with its input, so the user
 * can edit it and retry.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

/**
 * Form for a point-to-point call by number, third-party account or name, audio or video.
 */
public class CallFragment extends BaseDialogFragment {
    public static final String TAG = CallFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the dialog's content is set, so the dialog is shown without a
        // title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_call, container, false);
        EditText numberView = rootView.findViewById(R.id.call_number);
        EditText thirdAccountView = rootView.findViewById(R.id.call_third_account_id);
        EditText nameView = rootView.findViewById(R.id.call_nick_name);
        CheckBox videoView = rootView.findViewById(R.id.call_video);
        rootView.findViewById(R.id.call_btn).setOnClickListener(v -> {
            // The fields are read when the button is clicked, not when the view is created, so the
            // call always uses the latest input. An empty field becomes an empty string, not null.
            CallParam param = new CallParam()
                    .setNumber(numberView.getText().toString())
                    .setThirdAccountId(thirdAccountView.getText().toString())
                    .setNickName(nameView.getText().toString())
                    .setVideo(videoView.isChecked());
            startCall(param);
        });
        return rootView;
    }

    private void startCall(CallParam param) {
        showLoading();
        // Every callback branch hides the loading indicator first, so it never stays on screen
        // after the request has ended in any way.
        HWMSdk.getOpenApi(getActivity().getApplication()).startCall(param, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                dismiss();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoading();
                DemoUtil.showToast("呼叫失败：" + errorCode + "; " + errorMessage);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                DemoUtil.showToast("呼叫已取消");
            }
        });
    }
}
