/*
 * A draggable overlay window that shows a running call timer. When tapped, it closes every float
 * window and returns to the meeting or call if one is still active. The constructor starts the
 * count from the given elapsed value. A scheduled task adds one each second off the main thread
 * and posts the text update and the prompt-icon toggle to the global handler. Drags move the
 * window through WindowManager using the params from setParams, which must be set before the first
 * drag. clearData stops the timer and zeroes the count.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioFloatWindowView extends LinearLayout implements FloatWindowInterface {

    private static final String TAG = "AudioFloatWindowView";

    /**
     * Shared by all instances and refreshed by each constructor. It is subtracted from raw Y so
     * touch positions match the window's y coordinates.
     */
    private static int mStatusBarHeight;

    /**
     * used for recording call information.
     */
    private TextView showTimeView;

    private long audioCallTime = 0;

    private ImageView imageView;

    /**
     * At 1 the prompt icon blinks once per tick. Any other value keeps it hidden.
     */
    private int windowPromptVisibility = 0;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mParams;

    /**
     * the position of pointer  when finger touch screen down
     */
    private float xInView;

    private float yInView;

    /**
     * The position of the pointer  when finger touch screen down
     */
    private float xDownInScreen;

    private float yDownInScreen;

    /**
     * The position of the pointer
     */
    private float xInScreen;

    private float yInScreen;

    private int mViewWidth;

    private int mViewHeight;

    private ScheduledExecutorService service;

    /**
     * constructor of AudioFloatWindowView.java
     * @param context context
     * @param chatTime Call time
     */
    public AudioFloatWindowView(Context context, long chatTime) {
        super(context);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.hwmconf_audio_float_layout, this);

        View view = findViewById(R.id.audio_float_window_layout);
        showTimeView = findViewById(R.id.audio_call_time);

        // The size comes from the inflated layout params. Without params both stay 0, and the
        // getters report 0.
        if (view.getLayoutParams() != null) {
            mViewWidth = view.getLayoutParams().width;
            mViewHeight = view.getLayoutParams().height;
        }

        audioCallTime = chatTime;

        imageView = findViewById(R.id.circle);

        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());

        showTimeView.setText(BaseDateUtil.formatTimeFString(audioCallTime));

        // The first tick comes one second after construction, so the initial text set just above
        // shows until then.
        startTimer();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Down and current points start equal, so a tap with no move events still passes
                // the distance check on up.
                yDownInScreen = event.getRawY() - mStatusBarHeight;
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - mStatusBarHeight;
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A press that moved under 10 pixels on both axes counts as a tap. For example,
                // down at (100,200) and up at (105,206) is a tap, while a 12-pixel move on either
                // axis is a drag and does nothing on release.
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                    HCLog.i(TAG, "userClick " + TAG + " ");
                    // On MIUI without background pop-up permission and with the app not alive, the
                    // task is first moved to the front. If isBackgroundTimeShort is true on MIUI
                    // 12 or later, the tap is dropped and the window stays.
                    if (RomUtils.checkIsMiuiRom()
                            && !MiuiUtils.checkBackgroundPopUpWinPermission(Utils.getApp())
                            && !DeviceUtil.isAppAlive(Utils.getApp())) {
                        if (FloatWindowsManager.getInstance().isBackgroundTimeShort() && MiuiUtils.getMiuiVersion() >= 12) {
                            break;
                        }
                        DeviceUtil.moveTaskToFront(getContext());
                    }
                    FloatWindowsManager.getInstance().removeAllFloatWindow(Utils.getApp());
                    // The windows are already closed at this point, so with no conference or call
                    // still running the tap just removes the overlay.
                    if (SDK.getConfMgrApi().isInConf() || SDK.getCallApi().isInCall()) {
                        ConfRouter.returnToConf();
                    } else {
                        HCLog.i(TAG, "current conf already end. do nothing");
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps move and up events flowing to this view.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private void updateViewPosition() {
        try {
            // Places the window so the finger stays on the same point of the view. For example,
            // raw (300,500) with a 60-pixel status bar gives screen (300,440), and in-view (40,20)
            // then gives window (260,420).
            mParams.x = (int) (xInScreen - xInView);
            mParams.y = (int) (yInScreen - yInView);
        } catch (Exception e) {
            HCLog.e(TAG, "updateViewPosition failed, float to int");
        }
        // Needs mParams from setParams and this view already added to mWindowManager.
        mWindowManager.updateViewLayout(this, mParams);
    }

    private void startTimer() {
        if (service == null) {
            service = Executors.newScheduledThreadPool(1);
        }
        // The counter is written on the executor thread and read on the handler's thread once per
        // second.
        service.scheduleAtFixedRate(() -> {
            audioCallTime++;
            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                showTimeView.setText(BaseDateUtil.formatTimeFString(audioCallTime));
                // With prompt visibility 1, the icon alternates each second between visible and
                // gone. Otherwise it is set gone on every tick.
                if (windowPromptVisibility == 1 && imageView.getVisibility() == View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            });
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void clearData() {
        if (service != null) {
            // shutdown stops further ticks. Nothing restarts the timer, so a cleared view stops
            // counting.
            service.shutdown();
            service = null;
        }

        audioCallTime = 0;
    }

    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    public void setWindowPromptVisibility(int windowPromptVisibility) {
        this.windowPromptVisibility = windowPromptVisibility;
    }
}
