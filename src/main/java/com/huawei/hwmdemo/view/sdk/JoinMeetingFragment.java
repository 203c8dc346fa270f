/*
 * Dialog form that joins an existing meeting through the SDK's open API, using a meeting id and
 * password plus a nickname and camera and mic switches. A button click copies the widgets into a
 * PasswordJoinConfParam and calls joinConf, which shows the loading indicator around the
 * asynchronous request. Success hides the indicator, closes the dialog and shows a toast. Failure
 * and cancel hide the indicator and show a toast but leave the form filled in, so the user can try
 * again.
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
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

/**
 * Form for joining a meeting by id and password, with nickname, camera and mic.
 */
public class JoinMeetingFragment extends BaseDialogFragment {
    public static final String TAG = JoinMeetingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_join_meeting, container, false);
        EditText confIdView = rootView.findViewById(R.id.join_conf_id);
        EditText passwordView = rootView.findViewById(R.id.join_conf_password);
        EditText nicknameView = rootView.findViewById(R.id.join_conf_nickname);
        CheckBox cameraView = rootView.findViewById(R.id.join_conf_camera_on);
        CheckBox micView = rootView.findViewById(R.id.join_conf_mic_on);
        rootView.findViewById(R.id.join_conf_btn).setOnClickListener(v -> {
            // The password is set in a separate statement from the other fields. Both chains act
            // on the same param object, and that object is what joinConf receives.
            PasswordJoinConfParam param = new PasswordJoinConfParam()
                    .setPassword(passwordView.getText().toString());
            // All values are read at click time; empty inputs are passed as empty strings, never
            // null.
            param.setConfId(confIdView.getText().toString())
                    .setNickname(nicknameView.getText().toString())
                    .setCameraOn(cameraView.isChecked())
                    .setMicOn(micView.isChecked());
            joinConf(param);
        });
        return rootView;
    }

    private void joinConf(PasswordJoinConfParam param) {
        showLoading();
        HWMSdk.getOpenApi(getActivity().getApplication()).joinConf(param, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                dismissLoading();
                dismiss();
                // The failure and cancel toasts can carry the SDK's error code and text, but this
                // success message carries no data, because the callback's result type is Void.
                DemoUtil.showToast("加入会议成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoading();
                DemoUtil.showToast("加入会议失败：" + errorCode + "; " + errorMessage);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                DemoUtil.showToast("加入会议已取消");
            }
        });
    }
}
