/*
 * Decides when the conference float window appears and disappears, and shows a one-time notice
 * about recording when a conference ends. It listens on the default EventBus for app
 * foreground/background, screen-off, image-picker and end-of-conference recording events, all
 * delivered on the main thread. The screen-off and image-picker flags hold state between events
 * and can stop the float window from showing on the next move to the background. init must be
 * called before any event is received, and release stops delivery.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.conflogic.HwmConfOnRecordWhenEndConf;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.eventbus.ImagePickerState;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.ApplicationState;
import com.huawei.hwmfoundation.eventbus.ScreenState;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowHideFloatWindowHandle {
    /**
     * Set only by a screen-off event, and cleared after the next move to the background, so it
     * suppresses at most one float-window display.
     */
    public boolean isScreenOff = false;
    /**
     * Stays true until a timer tick shows the dialog, so that only one dialog appears for each
     * recording event.
     */
    private boolean isOpenedRecord = false;
    private boolean isEnterImagePicker = false;
    static final String TAG = ShowHideFloatWindowHandle.class.getSimpleName();

    public void init() {
        // EventBus throws if the same subscriber is registered twice, so repeated init calls are
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeApplicationState(ApplicationState state) {
        // The foreground flag is updated before the float window is shown or removed, so later
        // code reads the new state.
        ConfUIConfig.getInstance().setForeground(state.getState() == ApplicationState.State.FOREGROUND);
        if (state.getState() == ApplicationState.State.BACKGROUND) {
            handleEnterBackground();
        } else {
            handleEnterForeground();
        }
    }

    private void handleEnterBackground() {
        HCLog.i(TAG, " handleEnterBackground ");
        FloatWindowsManager.getInstance().setBackgroundStartTime();
        Activity currentActivity = HCActivityManager.getInstance().getCurActivity();
        // The window is not shown over the meeting screen itself, after the screen was turned off,
        // or while the image picker is open.
        if (!(currentActivity instanceof InMeetingView) && !isScreenOff && !isEnterImagePicker) {
            FloatWindowsManager.getInstance().showFloatWindow();
        }
        // The reset happens whether or not the window was shown, so only the first background move
        // after screen-off is skipped.
        isScreenOff = false;
    }

    private void handleEnterForeground() {
        HCLog.i(TAG, " handleEnterForeground ");
        if (ConfUIConfig.getInstance().isForegroundHideFloatView()) {
            FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEndRecordDialog(HwmConfOnRecordWhenEndConf.Param param) {
        isOpenedRecord = true;
        // Emits 10 ticks, the first after 200 ms and then every 100 ms (last at 200 + 9×100 = 1100
        // ms), which polls until the current activity is no longer the meeting view.
        Observable.intervalRange(0, 10, 200, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Activity currentActivity = HCActivityManager.getInstance().getCurActivity();
                // If the meeting view stays current for all ten ticks, no dialog appears and the
                // flag stays true.
                if (! (currentActivity instanceof InMeetingView) && ShowHideFloatWindowHandle.this.isOpenedRecord) {
                    ShowHideFloatWindowHandle.this.isOpenedRecord = false;
                    String title = Utils.getResContext().getString(R.string.hwmconf_record_prompt);
                    // A creator value of exactly 1 selects the scheduler message, and any other
                    // value selects the non-scheduler message.
                    String confirmRecordText = Utils.getResContext().getString(
                            param.isCreator == 1 ? R.string.hwmconf_record_end_show_msg
                                    : R.string.hwmconf_record_end_show_msg_not_scheduer);
                    String confirmBtnText = Utils.getResContext().getString(R.string.hwmconf_record_end_i_know);
                    ConfUI.getInstance().getiBaseDailogHandle()
                            .promptDialog(title, confirmRecordText, confirmBtnText,
                                    (dialog, button, which) -> dialog.dismiss(), currentActivity);
                }
            }
        }, e -> HCLog.e(TAG, e.toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ScreenState state) {
        // A null event or empty action is ignored, and screen-on events leave the flag unchanged.
        if (null == state || TextUtils.isEmpty(state.action)) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(state.action)) {
            isScreenOff = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeScreenState(ImagePickerState state) {
        if (null == state) {
            return;
        }
        isEnterImagePicker = state.isEnterImagePicker();
    }
}
