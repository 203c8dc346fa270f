/*
 * A draggable overlay shown during screen sharing, with a button that stops the share and one that
 * switches to annotation. One touch listener serves the root layout and both buttons. A down event
 * records the pressed button and the start point, moves beyond 10 pixels drag the window, and an
 * up event within that distance acts as a click on the recorded button. Starting annotation
 * replaces this window with the annotation toolbar and starts annotation in the SDK one second
 * later. The view registers with EventBus when built to relabel its buttons after a language
 * change, and removeListener unregisters it.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.eventbus.LanguageChangeEvent;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FastClickJudge;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenShareFloatWindowView extends LinearLayout
                                        implements FloatWindowInterface, View.OnTouchListener {

    private static final String TAG = "ScreenShareFloatWindowView";

    public int mViewWidth;

    public int mViewHeight;

    private RelativeLayout mStopScreenShareBtn;

    private RelativeLayout mStartAnnotBtn;

    private TextView screenAnnotateTv;

    private TextView screenShareTv;

    /**
     * Id of the button pressed at the last down event, or -1. handleActionUp always puts it back
     * to -1.
     */
    private int mClickId = -1;

    /**
     * 是否快速点击
     */
    private FastClickJudge fastClickJudge;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mParams;

    private View mScreenFloatLayout;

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

    /**
     * Cached for all instances. A value of 0 means it has not been looked up yet.
     */
    private static int mStatusBarHeight;

    /**
     * When the looked-up height is itself 0, the cache never fills and every call queries again.
     */
    private int getStatusBarHeight() {
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        }
        return mStatusBarHeight;
    }

    /**
     * constructor of ScreenShareFloatWindowView.java
     * @param context context
     */
    public ScreenShareFloatWindowView(Context context) {
        super(context);

        HCLog.i(TAG, "enter ScreenShareFloatWindowView create " + this);

        // Created with its default interval. isFastClick sets a 1000 ms interval only on an
        // instance it creates itself.
        fastClickJudge = new FastClickJudge();

        // With a null context, the view gets no layout, window manager or EventBus registration.
        if (context == null) {
            return;
        }

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        mScreenFloatLayout = LayoutInflater.from(context).inflate(R.layout.hwmconf_float_layout, this);
        View view = mScreenFloatLayout.findViewById(R.id.flow_window_layout);
        mViewWidth = view.getLayoutParams().width;
        mViewHeight = view.getLayoutParams().height;
        mStartAnnotBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_data_anno);
        mStopScreenShareBtn = mScreenFloatLayout.findViewById(R.id.hwmconf_inmeeting_share_screen_stop);
        screenAnnotateTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_annotate);
        screenShareTv = mScreenFloatLayout.findViewById(R.id.hwmconf_screen_share);
        // The root and both buttons share this listener, so a drag that starts on a button still
        // moves the window.
        mScreenFloatLayout.setOnTouchListener(this);
        mStartAnnotBtn.setOnTouchListener(this);
        mStopScreenShareBtn.setOnTouchListener(this);
        // Pairs with removeListener. Because the subscriber is sticky, the last posted
        // LanguageChangeEvent is delivered right away on registration.
        EventBus.getDefault().register(this);
    }

    /**
     * 语言变更消息监听
     * @param languageChangeEvent languageChangeEvent
     */
    @Subscribe(sticky = true, threadMode =  ThreadMode.MAIN)
    public void subscriberLanguageChangeEvent(LanguageChangeEvent languageChangeEvent) {
        // The relabel runs 500 ms later on the main thread. Both texts are read again from the
        // resource context, so they follow the current language.
        Observable.just(1)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(anInt -> {
                    if (screenAnnotateTv != null) {
                        screenAnnotateTv.setText(Utils.getResContext().getString(R.string.hwmconf_screen_annotate));
                    }
                    if (screenShareTv != null) {
                        screenShareTv.setText(Utils.getResContext().getString(R.string.hwmconf_screen_share_fixed));
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                });
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private void updateViewPosition() {

        // Same placement as a drag: the finger stays on the point it pressed. For example, screen
        // (300,440) minus in-view (40,20) gives (260,420).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mParams);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clearData() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // Movement under 10 pixels on both axes from the down point leaves the window
                // still, so a small wobble during a button tap does not shift it.
                if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
                } else {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                break;
            default:
                break;
        }
        // Returning false leaves each event to the view's own onTouchEvent as well.
        return false;
    }

    private void handleActionDown(View v, MotionEvent event) {
        final int clickId = v.getId();
        // Only the two buttons are recorded. A down on the root leaves mClickId as it was, which
        // is -1 after any finished up.
        if (clickId == R.id.hwmconf_inmeeting_share_screen_stop || clickId == R.id.hwmconf_inmeeting_data_anno) {
            mClickId = clickId;
        }
        xInView = event.getX();
        yInView = event.getY();
        xDownInScreen = event.getRawX();
        yDownInScreen = event.getRawY() - getStatusBarHeight();
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
    }

    private void handleActionUp() {
        // The same 10-pixel tap test as the move handler. A release after a drag triggers no
        // button.
        if (Math.abs(xDownInScreen - xInScreen) < 10 && Math.abs(yDownInScreen - yInScreen) < 10) {
            if (mClickId == R.id.hwmconf_inmeeting_share_screen_stop) {
                HCLog.i(TAG, "userClick stop share btn ");
                handleStopScreenShare();

            } else if (mClickId == R.id.hwmconf_inmeeting_data_anno) {
                HCLog.i(TAG, "userClick start annotation btn ");
                // If the data conference is not joined or is disconnected, a 2000 ms toast built
                // from two string resources is shown and annotation does not start.
                if (!DataConfManager.getIns().isDataConfJoined() || DataConfManager.getIns().isDisconnected()) {
                    ToastBuilder.getInstance().setmText(
                        String.format(
                            Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_operation_time_out_try_again),
                            Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_screen_annotate)))
                        .setmDuration(2000)
                        .showToast();
                } else {
                    handleStartAnnotation();
                }
            } else {
                mClickId = -1;
            }
        } else {
            mClickId = -1;
        }
        // This reset covers every branch, so the next gesture starts with no button recorded.
        mClickId = -1;
    }

    private void handleStopScreenShare() {
        HCLog.i(TAG, "enter handleStopScreenShare");

        // A click too soon after the previous one is ignored, so a double tap does not stop the
        // share twice.
        if (isFastClick()) {
            return;
        }

        SDK.getScreenShareApi().stopShareScreen();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());
    }

    private void handleStartAnnotation() {
        HCLog.i(TAG, "enter handleStartAnnotation");
        if (isFastClick()) {
            return;
        }

        // The toolbar is created before this window is removed. Starting annotation and showing
        // the toolbar wait 1000 ms on the global handler, and if that handler is null nothing is
        // scheduled.
        FloatWindowsManager.getInstance().createAnnotToolbarManager();
        FloatWindowsManager.getInstance().removeScreenShareFloatWindow(Utils.getApp());

        if (ConfMsgHandler.getInstance().getGlobalHandler() != null) {
            ConfMsgHandler.getInstance().getGlobalHandler().postDelayed(() -> {
                SDKERR sdkerr = SDK.getDataConfApi().startAnnotation();
                HCLog.i(TAG, " startAnnotation sdkError: " + sdkerr);
                FloatWindowsManager.getInstance().showAnnotationToolbar();
                // The pen is selected after annotation starts, so drawing begins in pen mode.
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + SDK.getDataConfApi().setAnnotationToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
            }, 1000);

        }
    }

    /**
     * 判断当前操作是否过于快速
     *
     * @return true-过于快速
     */
    public boolean isFastClick() {
        // Only a missing judge gets the 1000 ms interval. The constructor's judge keeps its
        // default.
        if (fastClickJudge == null) {
            fastClickJudge = new FastClickJudge();
            fastClickJudge.setInterval(1000);
        }
        return fastClickJudge.isFastClick();
    }

    public int getmViewWidth() {
        return mViewWidth;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }
}
