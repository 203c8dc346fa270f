/*
 * Dialog that lets the user choose whether incoming calls vibrate and ring, then submits both
 * choices to the SDK's open API when the save button is pressed. The switch states are read only
 * at click time and passed to changeInComingNotice. Its callback closes the dialog on both success
 * and failure. A failure also shows a toast with the returned description or a fixed fallback
 * message.
 */
package com.huawei.hwmdemo.view.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.utils.DemoUtil;
import com.huawei.hwmdemo.view.base.BaseDialogFragment;
import com.huawei.hwmfoundation.callback.HwmCallback;

public class IncomingNotificationFragment extends BaseDialogFragment {

    private static final String TAG = IncomingNotificationFragment.class.getSimpleName();

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; window features must be requested before the dialog
        // content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.incoming_notice_dialog, container, false);
        Switch vibrateSwitch = mRootView.findViewById(R.id.notice_vibrate);
        Switch ringSwitch = mRootView.findViewById(R.id.notice_ring);
        Button resetButton = mRootView.findViewById(R.id.notice_save);
        // The lambda captures both switches and reads them on each click, so the values sent are
        // the ones shown when save is pressed.
        resetButton.setOnClickListener(view -> {
            boolean isOpenVibrate = vibrateSwitch.isChecked();
            boolean isOpenRing = ringSwitch.isChecked();
            changeInComingNotice(isOpenVibrate, isOpenRing);
        });
        return mRootView;
    }

    private void changeInComingNotice(boolean isOpenVibrate, boolean isOpenRing) {
        Log.i(TAG, " isOpenVibrate:" + isOpenVibrate + ", isOpenRing:" + isOpenRing);
        HWMSdk.getOpenApi(HWMBizSdk.getApplication()).changeInComingNotice(
            isOpenVibrate, isOpenRing, new HwmCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    dismissLoading();
                    dismiss();
                }

                @Override
                public void onFailed(int errorCode, String errorDescription) {
                    dismissLoading();
                    dismiss();
                    // TextUtils.isEmpty treats null and empty alike, so a missing description
                    // falls back to a generic failure message and a toast always appears.
                    if (!TextUtils.isEmpty(errorDescription)) {
                        DemoUtil.showToast(errorDescription);
                    } else {
                        DemoUtil.showToast("修改来电通知方式失败");
                    }
                }
            });
    }
}
