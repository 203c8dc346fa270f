/*
 * Dialog form that creates a meeting at once through the SDK's open API, from a subject and four
 * check boxes. The click listener copies the widgets into a CreateConfParam and passes it to
 * createConf. createConf shows the loading indicator, sends the asynchronous request and hides the
 * indicator on every outcome. Success also closes the dialog and shows a toast with the new
 * meeting id. Failure and cancel leave the form open and show a toast with the error code and
 * message, or the cancel notice.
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
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

/**
 * Form for creating a meeting now: subject, video, password, camera and mic.
 */
public class CreateMeetingFragment extends BaseDialogFragment {
    public static final String TAG = CreateMeetingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_create_meeting, container, false);
        EditText subjectView = rootView.findViewById(R.id.create_conf_subject);
        CheckBox videoView = rootView.findViewById(R.id.create_conf_video);
        CheckBox needPwdView = rootView.findViewById(R.id.create_conf_need_pwd);
        CheckBox cameraView = rootView.findViewById(R.id.create_conf_camera_on);
        CheckBox micView = rootView.findViewById(R.id.create_conf_mic_on);
        rootView.findViewById(R.id.create_conf_btn).setOnClickListener(v -> {
            // One video box sets the meeting type: checked gives CONF_VIDEO and unchecked gives
            // CONF_AUDIO. The password, camera and mic boxes are passed on as separate boolean
            // flags.
            CreateConfParam param = new CreateConfParam()
                    .setSubject(subjectView.getText().toString())
                    .setConfType(videoView.isChecked() ? ConfType.CONF_VIDEO : ConfType.CONF_AUDIO)
                    .setNeedPassword(needPwdView.isChecked())
                    .setCameraOn(cameraView.isChecked())
                    .setMicOn(micView.isChecked());
            createConf(param);
        });
        return rootView;
    }

    private void createConf(CreateConfParam param) {
        // Shown before the request starts; each of the three callback branches below hides it
        // again.
        showLoading();
        HWMSdk.getOpenApi(getActivity().getApplication()).createConf(param, new HwmCancelableCallBack<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo confInfo) {
                dismissLoading();
                dismiss();
                // A null ConfInfo still counts as success: the toast then ends with an empty id
                // instead of throwing.
                DemoUtil.showToast("创建会议成功：" + (confInfo == null ? "" : confInfo.getConfId()));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoading();
                DemoUtil.showToast("创建会议失败：" + errorCode + "; " + errorMessage);
            }

            @Override
            public void onCancel() {
                dismissLoading();
                DemoUtil.showToast("创建会议已取消");
            }
        });
    }
}
