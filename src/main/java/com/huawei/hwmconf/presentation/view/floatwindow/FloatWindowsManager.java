/*
 * Shows a small overlay window while a meeting or a call continues in the background: an audio
 * window, a video window or a screen-share window, plus a 1x1 window that holds the local preview
 * surface and an annotation toolbar. showFloatWindow is the main entry point. It checks overlay
 * permission, asks the SDK whether a conference or a call is active, and then builds the audio or
 * video window, each with layout params chosen by API level. Each window field also acts as the
 * mode flag, so the remove methods must null it for the next create to work. While the video
 * window is up, an orientation listener forwards display rotation to the SDK camera. An EventBus
 * event ends the call or conference and closes the audio and video windows.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.interactor.ConfRoleStrategyFactory;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.eventbus.FloatWindowState;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.rom.HuaweiUtils;
import com.huawei.hwmfoundation.utils.rom.MeizuUtils;
import com.huawei.hwmfoundation.utils.rom.MiuiUtils;
import com.huawei.hwmfoundation.utils.rom.OppoUtils;
import com.huawei.hwmfoundation.utils.rom.RomUtils;
import com.huawei.hwmfoundation.utils.rom.VivoUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * Process-wide singleton whose fields hold the current windows, so every create and remove call
 * has to go through getInstance to see the same state.
 */
public class FloatWindowsManager {
    private static final String TAG = "FloatWindowsManager";
    /**
     * Remembers the last flag given to openOrCloseFloatingWindowPrompt, even when no audio window
     * exists to receive it.
     */
    private boolean haveAddVideoPrompt = false;
    /**
     * volatile together with the synchronized getInstance ensures at most one instance is ever
     * built and published.
     */
    private static volatile FloatWindowsManager mInstance;
    private VideoFloatWindowView videoFloatWindow;//小悬浮窗view
    private AudioFloatWindowView audioFloatWindow;//小悬浮窗view
    private ScreenShareFloatWindowView screenShareFloatWindow;//小悬浮窗view
    private AnnotationWinManager annotToolbarManager;

    /**
     * Params are built once per window and nulled again in the matching remove method, so a later
     * create recomputes position and size.
     */
    private WindowManager.LayoutParams videoFloatWindowParams; // 设置小悬浮窗的Params
    private WindowManager.LayoutParams audioFloatWindowParams; // 设置小悬浮窗的Params
    private WindowManager.LayoutParams screenShareFloatWindowParams; // 设置小悬浮窗的Params
    /**
     * Cached from the first context passed to getWindowManager and reused for the audio, video and
     * local-hide windows.
     */
    private WindowManager mWindowManager; // 小悬浮窗管理器
    private ViewGroup localHideViewGroup;
    private WindowManager.LayoutParams wmParams;

    private OrientationEventListener mOrientationEventListener;
    /**
     * Last rotation sent to the camera; -1 means none has been sent yet, so the first real
     * rotation always passes the change check.
     */
    private int lastRotation = -1;
    /**
     * Wall-clock millis recorded by setBackgroundStartTime; 0 until it is first called.
     */
    private long backgroundStartTime = 0;

    /**
     * Registering here, in the only constructor, is what lets subscribeFloatWindowState receive
     * events for the lifetime of the singleton.
     */
    private FloatWindowsManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * 单例
     *
     * @return
     */
    public synchronized static FloatWindowsManager getInstance() {
        if (mInstance == null) {
            mInstance = new FloatWindowsManager();
        }
        return mInstance;
    }

    /**
     * Runs on the main thread, which the WindowManager add and remove calls need; a null event or
     * any other action string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeFloatWindowState(FloatWindowState floatWindowState) {
        if (floatWindowState == null) {
            return;
        }
        if ("close_float_window_and_end_conf_action".equals(floatWindowState.action)) {
            // The SDK is asked to end the call or leave first, then the windows are removed at
            // once without waiting for either callback.
            endCallOrLeaveConf();
            removeAllFloatWindow(Utils.getApp());
        }
    }

    private void endCallOrLeaveConf() {
        // Checks the call and the conference on their own, so if both report active, both are
        // ended.
        if (SDK.getCallApi().isInCall()) {
            SDK.getCallApi().endCall(new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {

                }

                @Override
                public void onFailed(SDKERR error) {

                }
            });
        }

        if (SDK.getConfMgrApi().isInConf()) {
            SDK.getConfCtrlApi().leaveConfEx(LeaveConfMode.MODE_NORMAL, new SdkCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    HCLog.i(TAG, " leaveConf onSuccess ");
                }

                @Override
                public void onFailed(SDKERR error) {
                    HCLog.e(TAG, " leaveConf onFailed ");
                }
            });
        }
    }

    /**
     * @param activity : caller
     * @param requestCode : Permission application request coder
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    private void commonROMPermissionApplyInternal(Activity activity, int requestCode) throws NoSuchFieldException, IllegalAccessException {
        // Opens the system screen that grants this package the draw-over-other-apps right; the
        // result comes back to the activity under requestCode.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Create the audio float window
     * @param context
     */
    public void createAudioFloatWindow(Context context, long duration) {
        // Does nothing if an audio window already exists; duration is passed to the view as
        // elapsed seconds.
        HCLog.i(TAG, "create AudioFloatWindow start");
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int rightSpacing = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_84);
        int statusHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        if (null == audioFloatWindow) {
            audioFloatWindow = new AudioFloatWindowView(context, duration);
            if (null == audioFloatWindowParams) {
                audioFloatWindowParams = new WindowManager.LayoutParams();
                audioFloatWindowParams.packageName = context.getPackageName();
                // window type of float window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 适配android 8.0
                    audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    // The resulting window type is TYPE_APPLICATION_OVERLAY on API 26 and up,
                    // TYPE_PHONE on API 25, TYPE_PHONE on API 24 only when
                    // RomUtils.checkIsMiuiRom() is true, and TYPE_TOAST otherwise. For example,
                    // API 24 on another ROM first gets TYPE_PHONE here and is then reset to
                    // TYPE_TOAST below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }

                // non-MIUI ROMs below API 25 use TYPE_TOAST
                if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    audioFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                audioFloatWindowParams.format = 1;
                // Touches outside the window go to the app behind it, and the window never takes
                // key focus, so the user can keep working in other apps.
                audioFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                audioFloatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                audioFloatWindowParams.width = audioFloatWindow.getmViewWidth();
                audioFloatWindowParams.height = audioFloatWindow.getmViewHeight();
                // Puts the right edge rightSpacing from the screen edge: with a 1080 px screen, 30
                // px spacing and a 300 px window, x is 1080 - 30 - 300 = 750.
                audioFloatWindowParams.x = screenWidth - rightSpacing - audioFloatWindowParams.width;
                // The status bar height is subtracted from the top margin; for example, 252 px of
                // margin with a 72 px bar gives y = 180.
                audioFloatWindowParams.y = marginTop - statusHeight;
            }
            // The view gets the same params object that is passed to addView, so it can update
            // that object later, for example when it is dragged.
            audioFloatWindow.setParams(audioFloatWindowParams);
            windowManager.addView(audioFloatWindow, audioFloatWindowParams);
            audioFloatWindow.setKeepScreenOn(true);
            HCLog.i(TAG, "create AudioFloatWindow end");
        }
    }

    public void createScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "create ScreenShareFloatWindow start");
        // Any existing screen-share window is torn down first, so each call builds a fresh view
        // and fresh params.
        removeScreenShareFloatWindow(context);
        int screenHeight = LayoutUtil.getScreenHeight(Utils.getApp());
        int leftSpacing = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_15);
        int bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_236);
        if (null == screenShareFloatWindow) {
            screenShareFloatWindow = new ScreenShareFloatWindowView(context);
            if (null == screenShareFloatWindowParams) {
                screenShareFloatWindowParams = new WindowManager.LayoutParams();
                screenShareFloatWindowParams.packageName = context.getPackageName();
                // window type of float window
                screenShareFloatWindowParams.type = LayoutUtil.getFloatWinLayoutParamsType();
                screenShareFloatWindowParams.format = 1;
                screenShareFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                screenShareFloatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                screenShareFloatWindowParams.width = screenShareFloatWindow.getmViewWidth();
                screenShareFloatWindowParams.height = screenShareFloatWindow.getmViewHeight();
                screenShareFloatWindowParams.x = leftSpacing;
                // Anchors the window near the bottom-left: x is a fixed left inset, and y sits
                // bottomSpacing above the bottom of the screen.
                screenShareFloatWindowParams.y = screenHeight - bottomSpacing;
            }
            screenShareFloatWindow.setParams(screenShareFloatWindowParams);
            screenShareFloatWindow.setKeepScreenOn(true);
            // Uses the application context's WindowManager, the same one
            // removeScreenShareFloatWindow uses, rather than the cached mWindowManager.
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(screenShareFloatWindow, screenShareFloatWindowParams);
            HCLog.i(TAG, "create ScreenShareFloatWindow end");
        }
    }

    void initOrientationEventListener(final Context context) {
        // The listener is built once, with the first context passed in; later calls only enable or
        // disable it again.
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // 手机屏幕的旋转角度
                    if (-1 == orientation) {
                        // -1 is what OrientationEventListener reports when the device lies flat
                        // and no angle can be determined.
                        return;
                    }
                    // Sensor degrees are bucketed into a quadrant index 0 to 3 and mapped to the
                    // matching display rotation. This is only used to skip events with no change
                    // before the actual display rotation is queried.
                    orientation = (4 - getOrient(orientation)) % 4;
                    // Example: a sensor angle of 100 degrees gives quadrant 1, and (4 - 1) % 4 =
                    // 3; 0 degrees gives (4 - 0) % 4 = 0. If that matches lastRotation, the event
                    // is dropped without querying the display.
                    if (lastRotation == orientation) {
                        return;
                    }
                    // The camera is driven by the real display rotation, not by the sensor
                    // quadrant, so a rotation lock or an app that stays in portrait is respected.
                    orientation = LayoutUtil.getDisplayRotation(context);
                    if (lastRotation != orientation){
                        // upside-down rotation is ignored on phones
                        if (orientation != 2 || LayoutUtil.isTablet(context)) {
                            // setVideoOrient updates lastRotation, so repeated events for the same
                            // rotation stop at the checks above.
                            setVideoOrient(orientation);
                        }
                    }
                }
            };
        }

        // On devices without a usable sensor, the listener stays disabled and the camera keeps
        // whatever orientation it already has.
        if (mOrientationEventListener.canDetectOrientation()) {
            HCLog.i(TAG, "Can detect orientation");
            mOrientationEventListener.enable();
        } else {
            HCLog.i(TAG, "Cannot detect orientation");
            mOrientationEventListener.disable();
        }
    }

    private void setVideoOrient(int orientation) {
        this.lastRotation = orientation;
        mobileOrientationChanged(orientation);
    }

    public void createAnnotToolbarManager() {
        HCLog.i(TAG, " enter createAnnotToolbarManager");
        // Destroys any previous manager, so at most one toolbar manager is alive at a time.
        removeAnnotToolbarManager();
        annotToolbarManager = new AnnotationWinManager();
        HCLog.i(TAG, " leave createAnnotToolbarManager");
    }

    public void showAnnotationToolbar() {
        HCLog.i(TAG, " enter showAnnotationToolbar ");
        // A no-op until createAnnotToolbarManager has been called.
        if (annotToolbarManager != null) {
            annotToolbarManager.showAnnotationToolbar();
        }
        HCLog.i(TAG, " leave showAnnotationToolbar ");
    }

    public void removeAnnotToolbarManager() {
        HCLog.i(TAG, " enter removeAnnotToolbarManager ");
        if (annotToolbarManager != null) {
            annotToolbarManager.destroy();
            annotToolbarManager = null;
        }
        HCLog.i(TAG, " leave removeAnnotToolbarManager ");
    }

    public void refreshVideoFloatWinView() {
        if (videoFloatWindow != null) {
            videoFloatWindow.refreshView();
        }
    }

    public void removeScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "remove ScreenShareFloatWindow start " + screenShareFloatWindow);
        if (screenShareFloatWindow != null) {
            // clearData runs before the view is detached; any exception is logged, and the finally
            // block still clears both fields, so the next create always starts fresh.
            try {
                screenShareFloatWindow.clearData();
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeViewImmediate(screenShareFloatWindow);
            } catch (Exception e) {
                HCLog.e(TAG, "removeScreenShareFloatWindow e: "+ e.toString());
            } finally {
                screenShareFloatWindow = null;
                screenShareFloatWindowParams = null;
                HCLog.i(TAG, "remove ScreenShareFloatWindow end");
            }
        }
    }

    public void removeAllScreenShareFloatWindow(Context context) {
        HCLog.i(TAG, "enter removeAllScreenShareFloatWindow ");
        // Tears down the screen-share window and the annotation toolbar together.
        removeScreenShareFloatWindow(context);
        removeAnnotToolbarManager();
        HCLog.i(TAG, "leave removeAllScreenShareFloatWindow ");
    }

    private WindowManager getWindowManager(Context context) {
        // Lazily caches the service from whichever context arrives first.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public void removeAudioFloatWindow(Context context) {
        HCLog.i(TAG, "remove AudioFloatWindow start " + audioFloatWindow);
        // If removeView throws IllegalArgumentException, the lines after it are skipped and
        // audioFloatWindow keeps its value, so isAudioFloatMode still reports true.
        if (audioFloatWindow != null) {
            try {
                WindowManager windowManager = getWindowManager(context);
                audioFloatWindow.clearData();
                windowManager.removeView(audioFloatWindow);
                audioFloatWindow = null;
                audioFloatWindowParams = null;
                HCLog.i(TAG, "remove AudioFloatWindow end ");
            } catch (IllegalArgumentException e) {
                HCLog.i(TAG, "catch not attached to window manager");
            }
        }
    }

    /**
     *
     * @param context
     * @param isOneVideo
     * @param isOneVideoLocal
     */
    public void createVideoFloatWindow(Context context, boolean isOneVideo, boolean isOneVideoLocal, int viewType) {
        HCLog.i(TAG, "create VideoFloatWindow start");
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int rightSpacing = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int marginTop = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_78);
        int statusHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // Does nothing if a video window already exists, so a call made while one is showing does
        // not change its view type or flags.
        if (null == videoFloatWindow) {
            videoFloatWindow = new VideoFloatWindowView(context, isOneVideo, isOneVideoLocal, viewType);
            if (null == videoFloatWindowParams) {
                videoFloatWindowParams = new WindowManager.LayoutParams();
                videoFloatWindowParams.packageName = context.getPackageName();
                // window type of float window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 适配android 8.0
                    videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }

                // non-MIUI ROMs below API 25 use TYPE_TOAST
                if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    videoFloatWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                videoFloatWindowParams.format = 1;
                videoFloatWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                videoFloatWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                videoFloatWindowParams.width = videoFloatWindow.getmViewWidth();
                videoFloatWindowParams.height = videoFloatWindow.getmViewHeight();
                videoFloatWindowParams.x = screenWidth - rightSpacing - videoFloatWindowParams.width;
                videoFloatWindowParams.y = marginTop - statusHeight;
            }
            videoFloatWindow.setParams(videoFloatWindowParams);
            windowManager.addView(videoFloatWindow, videoFloatWindowParams);
            videoFloatWindow.setKeepScreenOn(true);
            // Listeners are attached only after the view is in the window manager, and
            // removeVideoFloatWindow detaches them before removing the view.
            videoFloatWindow.addListener();
            HCLog.i(TAG, "create VideoFloatWindow end");
            // Rotation tracking is started only while the video window is up;
            // removeVideoFloatWindow disables it again.
            initOrientationEventListener(context);
            // For viewType values other than 3 and 1, the view's multi-stream scan starts right
            // away; the call path passes 0, so it always starts the scan.
            if (viewType != 3 && viewType != 1) {
                startMultiStreamScanRequest();
            }
        }
    }

    public void removeVideoFloatWindow(Context context) {
        HCLog.i(TAG, "remove VideoFloatWindow start " + videoFloatWindow);
        if (videoFloatWindow != null) {
            // Same failure rule as the audio window: if the view was not attached, the fields stay
            // set and the orientation listener is not disabled.
            try {
                WindowManager windowManager = getWindowManager(context);
                videoFloatWindow.clearData();
                videoFloatWindow.removeListener();
                windowManager.removeView(videoFloatWindow);
                videoFloatWindow = null;
                videoFloatWindowParams = null;
                HCLog.i(TAG, "remove VideoFloatWindow end ");
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.disable();
                }
            } catch (IllegalArgumentException e) {
                HCLog.i(TAG, "catch not attached to window manager");
            }
        }
    }

    /**
     * remove both the audio and the video float window
     *
     * @param context
     */
    public void removeAllFloatWindow(Context context) {
        // Audio first, then video; each is a no-op when its window is absent, and the screen-share
        // window and local hide view are left alone.
        removeAudioFloatWindow(context);
        removeVideoFloatWindow(context);
    }

    public boolean isVideoFloatMode() {
        return videoFloatWindow != null;
    }

    /**
     * false whenever there is no video window; otherwise the view itself decides.
     */
    public boolean isShowDataInFloatWindow() {
        if (videoFloatWindow != null) {
            return videoFloatWindow.isShowDataInFloatWindow();
        }
        return false;
    }

    public boolean isAudioFloatMode() {
        return audioFloatWindow != null;
    }

    public void addLocalHideView(Context context) {
        HCLog.i(TAG, "addLocalHideView begin");
        WindowManager windowManager = getWindowManager(context);
        // The container and its params are built only once and reused; on later calls only the
        // surface is moved again.
        if (null == localHideViewGroup) {
            localHideViewGroup = new LinearLayout(context);

            if (null == wmParams) {
                wmParams = new WindowManager.LayoutParams();
                wmParams.packageName = context.getPackageName();
                // window type of float window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 适配android 8.0
                    wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }

                // non-MIUI ROMs below API 25 use TYPE_TOAST
                if (!RomUtils.checkIsMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }

                wmParams.gravity = Gravity.LEFT | Gravity.TOP;
                // FLAG_LAYOUT_NO_LIMITS lets the window sit partly off-screen, which the -1,-1
                // position below relies on.
                wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                wmParams.format = 1;
                // set size float window
                wmParams.width = 1;
                // A 1x1 window at -1,-1 keeps the surface in a window while it remains all but
                // invisible.
                wmParams.height = 1;
                wmParams.x = -1;
                wmParams.y = -1;
            }
        }

        // With no surface from RenderManager, nothing is attached. The container may still have
        // been created above, but it is not added to any window.
        SurfaceView localHideVV = RenderManager.getIns().getLocalHideView();
        if (localHideVV == null) {
            HCLog.e(TAG, "localHideVV is null ");
            return;
        }

        // remove the old if exist
        ViewParent parent = localHideVV.getParent();
        // A view can have only one parent, so the surface is detached from wherever it was before
        // being added to the container.
        if (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup parentViewGrp = (ViewGroup) parent;
            parentViewGrp.removeView(localHideVV);
        }

        localHideViewGroup.removeAllViews();
        // Adding a view that is already attached to the window manager fails, so the container is
        // removed first when it has a parent, then re-added below.
        if (localHideViewGroup.getParent() != null) {
            windowManager.removeViewImmediate(localHideViewGroup);
        }
        localHideViewGroup.addView(localHideVV);
        windowManager.addView(localHideViewGroup, wmParams);// 显示悬浮窗口layout
        localHideViewGroup.setKeepScreenOn(true);
        HCLog.i(TAG, "addLocalHideView end");
    }

    /**
     * remove container of local video thumbnails
     *
     * @param context
     */
    public void removeLocalHideView(Context context) {
        HCLog.i(TAG, "removeLocalHideView begin");
        // Removes the container window if it is attached and drops both the container and its
        // params, so the next addLocalHideView builds them again.
        if (localHideViewGroup != null) {
            WindowManager windowManager = getWindowManager(context);

            if (localHideViewGroup.getParent() != null) {
                windowManager.removeViewImmediate(localHideViewGroup);
            }
            localHideViewGroup = null;
            wmParams = null;
        }
        HCLog.i(TAG, "removeLocalHideView begin");
    }

    public boolean checkPermission(Context context) {
        boolean permission;
        // Below API 23, the four listed ROMs use their own checks, tried in this order; every
        // other case, including all API 23 and up, goes to commonROMPermissionCheck.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMiuiRom()) {
            permission = checkMiuiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsMeizuRom()) {
            permission = checkMeizuPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsHuaweiRom()) {
            permission = checkHuaweiPermission(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && RomUtils.checkIsOppoRom()) {
            permission =  oppoROMPermissionCheck(context);
        } else {
            permission =  commonROMPermissionCheck(context);
        }
        HCLog.i(TAG, "checkFloatWindowPermission: " + permission);
        return permission;
    }

    private boolean commonROMPermissionCheck(Context context) {
        // The meizu check applies here at any API level, ahead of the vivo and generic branches.
        if (RomUtils.checkIsMeizuRom()) {
            return checkMeizuPermission(context);
        } else {
            if (RomUtils.checkIsVivoRomLowerThanV4()) {
                boolean result = vivoPermissionCheck(context);
                // On those ROMs the vendor check is tried first, and the system overlay setting is
                // consulted only when it says no and the API is 23 or up.
                if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    result = Settings.canDrawOverlays(context);
                }
                return result;
            } else {
                // Defaults to true, so below API 23, or when the reflective call throws, the
                // permission is treated as granted.
                boolean result = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        Class clazz = Settings.class;
                        // Settings.canDrawOverlays is looked up and called by reflection; it is
                        // static, hence the null receiver in invoke.
                        Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                        result = (Boolean) canDrawOverlays.invoke(null, context);
                    } catch (RuntimeException e) {
                        HCLog.e(TAG, "RuntimeException error ");
                    } catch (Exception e) {
                        HCLog.e(TAG, "commonROMPermissionCheck error ");
                    }
                }
                return result;
            }
        }
    }

    private boolean checkHuaweiPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMiuiPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkMeizuPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }

    private boolean vivoPermissionCheck(Context context) {
        return VivoUtils.checkFloatWindowPermission(context);
    }

    private boolean oppoROMPermissionCheck(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    public void applyPermission(Activity activity, int code) {
        HCLog.i(TAG, "enter apply floatwindow permission ");

        // A null activity is logged and ignored, since the settings screen can only be started
        // from an activity.
        if(activity == null){
            HCLog.e(TAG, "applyPermission activity is null ");
            return;
        }

        // Below API 23, only the four listed ROMs get a request; on any other ROM at that level,
        // nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                miuiROMPermissionApply(activity);
            } else if (RomUtils.checkIsMeizuRom()) {
                meizuROMPermissionApply(activity);
            } else if (RomUtils.checkIsHuaweiRom()) {
                huaweiROMPermissionApply(activity);
            } else if (RomUtils.checkIsOppoRom()) {
                oppoROMPermissionApply(activity);
            }
        } else {
            commonROMPermissionApply(activity, code);
        }
    }

    private void huaweiROMPermissionApply(Context context) {
        HuaweiUtils.applyPermission(context);
    }

    private void meizuROMPermissionApply(Context context) {
        MeizuUtils.applyPermission(context);
    }

    /**
     *  miui need apply FLOAT permission
     * @param context
     */
    private void miuiROMPermissionApply(Context context) {
        MiuiUtils.applyMiuiPermission(context);
    }


    private void oppoROMPermissionApply(Context context) {
        OppoUtils.applyOppoPermission(context);
    }


    private void commonROMPermissionApply(Activity activity, int requestCode) {
        // The meizu path is chosen before the API check, so on such ROMs the system settings
        // intent is never used.
        if (RomUtils.checkIsMeizuRom()) {
            meizuROMPermissionApply(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The exceptions declared by the internal method, or thrown by
                // startActivityForResult, are logged and swallowed, and the caller gets no signal.
                commonROMPermissionApplyInternal(activity, requestCode);
            } catch (Exception e) {
                HCLog.e(TAG, " commonROMPermissionApply Exception");
            }
        }
    }

    /**
     * Open Floating Window Prompt
     *
     * @param flag 0 is close, 1 is open
     */
    public void openOrCloseFloatingWindowPrompt(int flag) {
        HCLog.i(TAG, " enter openOrCloseFloatWindowPrompt: " + flag + ". (0 is close, 1 is open)");
        // Any value other than 1 counts as close.
        if (flag == 1) {
            haveAddVideoPrompt = true;
        } else {
            haveAddVideoPrompt = false;
        }
        // The flag is stored first, so a prompt state set before the audio window exists can still
        // be read through hadAddVideoPrompt.
        if (audioFloatWindow == null) {
            return;
        }

        audioFloatWindow.setWindowPromptVisibility(flag);
    }

    /**
     * Whether open Floating Window Prompt
     *
     * @return if have add video prompt, return true.
     */
    public boolean hadAddVideoPrompt() {
        return haveAddVideoPrompt;
    }

    /**
     * showFloatWindow
     */
    public void showFloatWindow() {
        // Without overlay permission, nothing is shown and nothing is requested here; callers must
        // use applyPermission for that.
        boolean permission = checkPermission(Utils.getApp());
        if (!permission) {
            return;
        }
        // A conference takes precedence over a call when both are active.
        if (SDK.getConfMgrApi().isInConf()) {
            showFloatWindowConf();
        } else if (SDK.getCallApi().isInCall()) {
            showFloatWindowCall();
        }
    }

    /**
     * showFloatWindow in conference
     */
    private void showFloatWindowConf() {
        HCLog.i(TAG, " showFloatWindowConf ");

        boolean isAudienceAllowAudienceJoin = SDK.getConfStateApi().getConfIsAllowAudienceJoin();
        boolean isPaused = SDK.getConfStateApi().getConfIsPaused();
        // Video is withheld only for an audience member when audience joining is not allowed or
        // the meeting is paused.
        boolean isWithholdVideo = ConfUIConfig.getInstance().isAudience() && (!isAudienceAllowAudienceJoin || isPaused);
        // Example: an audience member in a paused meeting that is not connected yet still gets a
        // window, because isWithholdVideo is true. A non-audience user who is not connected gets
        // none, and no window is shown at all while screen sharing.
        if ((!SDK.getConfStateApi().getConfIsConnected() && !isWithholdVideo) || SDK.getScreenShareApi().isScreenSharing()) {
            HCLog.i(TAG, " showFloatWindowConf conf is not connect or is screen share ");
            return;
        }

        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        // With no meeting info, the meeting is treated as video.
        boolean isVideoConf = (info != null ? info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO: true);

        if (!isVideoConf) {
            if (isAudioFloatMode()) {
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            // The start time is in milliseconds here, so the difference is divided to give
            // seconds; for example, 90,000 ms elapsed gives 90.
            long duration = ((System.currentTimeMillis() - ConfUIConfig.getInstance().getStartTime()) / 1000);
            createAudioFloatWindow(Utils.getApp(), duration);
        } else {
            if (isVideoFloatMode()) {
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }
            int viewType = ConfUIConfig.getInstance().getViewType();
            // The video window is built through the role strategy for the current view type, not
            // by calling createVideoFloatWindow directly.
            ConfRoleStrategyFactory.getStrategy().createVideoFloatWindow(viewType);
        }
    }

    /**
     * showFloatWindow in call
     */
    private void showFloatWindowCall() {
        // A call that is still ringing or setting up gets no window.
        if (!SDK.getCallApi().isCallConnected()) {
            return;
        }
        if (!SDK.getCallApi().isVideoCall()) {
            if (isAudioFloatMode()) {
                HCLog.i(TAG, " createAudioFloatWindow now is already in audio float window mode ");
                return;
            }
            // Here the call start time is already in seconds: with now = 1,000,000,000 ms and
            // start = 999,880 s, the duration is 1,000,000 - 999,880 = 120 seconds.
            long duration = (System.currentTimeMillis() / 1000) - SDK.getCallApi().getCallInfo().getStartTime();
            createAudioFloatWindow(Utils.getApp(), duration);
        } else {
            if (isVideoFloatMode()) {
                HCLog.i(TAG, " createVideoFloatWindow now is already in video float window mode ");
                return;
            }
            // Calls always use view type 0 and both one-video flags false.
            createVideoFloatWindow(Utils.getApp(), false, false, 0);
        }
    }

    public void startMultiStreamScanRequest() {
        // Forwarded only while the video window exists.
        if (isVideoFloatMode()) {
            videoFloatWindow.startMultiStreamScanRequest();
        }
    }

    private void mobileOrientationChanged(int orientation) {
        // set natural direction and locked camera direction
        if (!RotationUtil.isAutoCameraDirection()) {
            // When automatic camera direction is off, the fixed rotation replaces the detected
            // one, so the camera stays locked whatever the device does.
            orientation = RotationUtil.getFixedRotation();
        }
        SDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(orientation));
    }

    public boolean isBackgroundTimeShort() {
        long currentTime = System.currentTimeMillis();
        // True only if less than 6000 ms has passed since setBackgroundStartTime. For example, a
        // mark at T queried at T + 2500 gives true, and at T + 6000 gives false. If the time was
        // never set, the difference is huge, so the result is false.
        return currentTime > this.backgroundStartTime && (currentTime - this.backgroundStartTime) < 6000;
    }

    /**
     * 记录进入后台的时间
     */
    public void setBackgroundStartTime() {
        // Overwritten on every call; only the most recent entry into the background counts.
        this.backgroundStartTime = System.currentTimeMillis();
    }

    /**
     * 获取返回角度
     * @param orientationDegree
     * @return
     */
    private int getOrient(int orientationDegree){
        int orientation = 0;
        // Buckets the 0 to 359 degree sensor angle into four quadrants centred on 0, 90, 180 and
        // 270; for example, 300 degrees gives 3 and 20 degrees gives 0.
        if (orientationDegree > 315 || orientationDegree < 45) {
            orientation = 0;
        } else if (orientationDegree > 45 && orientationDegree < 135) {
            orientation = 1;
        } else if (orientationDegree > 135 && orientationDegree < 225) {
            orientation = 2;
        } else if (orientationDegree > 225 && orientationDegree < 315) {
            orientation = 3;
        }
        return orientation;
    }
}
