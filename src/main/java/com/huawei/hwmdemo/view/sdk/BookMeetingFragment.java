/*
 * Turns the booking form into a BookConfParam and sends it through the business open API. The
 * start field is minutes from now and becomes an absolute millisecond time. Empty or non-numeric
 * fields fall back to starting now and to a 60-minute duration. A loading indicator shows during
 * the call; success closes the dialog and toasts the new meeting id, while failure keeps it open
 * and toasts code and message.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * Form for booking a meeting: subject, minutes from now, duration and password.
 */
public class BookMeetingFragment extends BaseDialogFragment {
    public static final String TAG = BookMeetingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_book_meeting, container, false);
        EditText subjectView = rootView.findViewById(R.id.book_conf_subject);
        EditText startView = rootView.findViewById(R.id.book_conf_start_after);
        EditText durationView = rootView.findViewById(R.id.book_conf_duration);
        CheckBox needPwdView = rootView.findViewById(R.id.book_conf_need_pwd);
        rootView.findViewById(R.id.book_conf_btn).setOnClickListener(v -> {
            // Entering 30, for example, gives now + 30 * 60000 = now + 1800000 ms. Multiplying by
            // the long 60_000L keeps the product in long arithmetic, so large minute counts do not
            // wrap as int.
            BookConfParam param = new BookConfParam()
                    .setConfSubject(subjectView.getText().toString())
                    .setStartTime(System.currentTimeMillis() + toInt(startView.getText().toString(), 0) * 60_000L)
                    .setDuration(toInt(durationView.getText().toString(), 60))
                    .setNeedConfPwd(needPwdView.isChecked());
            bookConf(param);
        });
        return rootView;
    }

    private static int toInt(String text, int defaultValue) {
        // Emptiness is checked first because isDigitsOnly accepts "". "-10" and "1.5" fall back to
        // the default, while a digit string beyond the int range, such as "3000000000", makes
        // parseInt throw.
        return TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text) ? defaultValue : Integer.parseInt(text);
    }

    private void bookConf(BookConfParam param) {
        showLoading();
        HWMBizSdk.getBizOpenApi().bookConf(param, new HwmCallback<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo confInfo) {
                dismissLoading();
                dismiss();
                // A null ConfInfo still counts as success, and the toast then ends with an empty
                // id.
                DemoUtil.showToast("预约会议成功：" + (confInfo == null ? "" : confInfo.getConfId()));
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                dismissLoading();
                DemoUtil.showToast("预约会议失败：" + errorCode + "; " + errorMessage);
            }
        });
    }
}
