/*
 * Static helpers that read build strings, display metrics and configuration to classify the
 * device, convert between dp and pixels, measure the screen and system bars, and set window flags
 * for keep-awake, lock-screen and floating windows. Most methods return a fixed fallback (0, -1,
 * false or portrait) for a null Context or Activity. Otherwise they query WindowManager, Resources
 * or Build afresh on each call, and the class holds no state besides constants. isTablet and
 * isLargeScreen layer build-string checks over screen-size rules. The size getters share getPoint,
 * and the rotation getters share getDisplay. The view helpers move a video view into a container
 * and clip a SurfaceView to rounded corners.
 */
package com.huawei.hwmfoundation.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmlogger.HCLog;

/**
 * 获取设备类型
 */

public class LayoutUtil {
    private static final String TAG = "LayoutUtil";

    /**
     * 方向角度 传感器
     */
    private static final int SENSOR_ANGLE = 10;

    /**
     * 根据缩放比例将像素转换到dpi
     *
     * @param context 上下文
     * @param px      像素值
     */
    public static float convertPixelsToDp(Context context, float px) {
        // A null context yields 0 instead of an exception, so a 0 result cannot be told apart from
        // a real input of 0 px.
        if (null == context) {
            return 0f;
        } else {
            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // densityDpi / 160 is the dp-to-px scale, with 160 dpi as the baseline where 1 dp
            // equals 1 px. At 480 dpi the factor is 3, so 300 px becomes 100 dp. No rounding is
            // applied.
            float dp = px / (metrics.densityDpi / 160f);
            return dp;
        }
    }

    /**
     * 根据缩放比例将dpi转换到像素值
     *
     * @param context 上下文
     * @param dp      dpi
     */
    public static float convertDpToPixel(Context context, float dp) {
        if (null == context) {
            return 0f;
        } else {
            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Inverse of convertPixelsToDp with the same factor: 10 dp at 480 dpi gives 30.0 px,
            // returned unrounded, unlike dip2px.
            float px = dp * (metrics.densityDpi / 160f);
            return px;
        }
    }


    /**
     * 是否为平板
     *
     * @param context 上下文
     */
    @SuppressWarnings("unused")
    public static boolean isTablet(Context context) {
        // The checks run in a fixed order. The device exclusion wins over the model whitelist,
        // which wins over the screen-size rule, so a device matching both isMatex and the
        // whitelist is not a tablet. The size rule accepts both LARGE and XLARGE layouts.
        if (null == context) {
            return false;
        }

        // MateX 不视为平板
        if (isMatex()) {
            return false;
        }

        // 白名单处理M6Pad
        if (checkWhitelist()) {
            HCLog.i(TAG, "isM6Pad return isTablet");
            return true;
        }

        // 按屏幕尺寸过滤平板
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 检查是否在白名单里面
     */
    private static boolean checkWhitelist() {
        // Both checks test only the prefix of Build.MODEL, so any model beginning with either
        // prefix counts as whitelisted.
        return isM6Pad() || isMediaPad();
    }

    /**
     * 判断是否是M6Pad
     */
    private static boolean isM6Pad() {
        return Build.MODEL.startsWith("SCM-");
    }

    /**
     * 判断是否是MediaPad
     */
    private static boolean isMediaPad() {
        return Build.MODEL.startsWith("MRX-");
    }

    public static boolean isMatex() {
        // True when either the device-codename list or the model-name list matches. Both lists
        // also require the manufacturer string, and every comparison ignores case.
        return isMateXDevice() || isMateXModel();
    }

    /**
     * 是否为 MateX
     */
    private static boolean isMateXDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && ("HWTAH".equalsIgnoreCase(Build.DEVICE)
                || "HWTAH-C".equalsIgnoreCase(Build.DEVICE) || "unknownRLI".equalsIgnoreCase(Build.DEVICE)
                || "unknownRHA".equalsIgnoreCase(Build.DEVICE));
    }

    /**
     * 是否为 MateX
     */
    private static boolean isMateXModel() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && ("RHA-AN00".equalsIgnoreCase(Build.MODEL)
                || "RHA-AN00m".equalsIgnoreCase(Build.MODEL) || "TAH-N29".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29m".equalsIgnoreCase(Build.MODEL) || "TAH-AN00".equalsIgnoreCase(Build.MODEL)
                || "TAH-AN00m".equalsIgnoreCase(Build.MODEL));
    }


    public static boolean isMatePad() {
        // Uses contains rather than startsWith, so it matches the substring anywhere in the model
        // name, a wider test than isMediaPad.
        return Build.MODEL.contains("MRX");
    }

    public static boolean isMatexLargeScreen(Context context) {
        // Unlike isTablet, this compares for equality with SCREENLAYOUT_SIZE_LARGE, so an XLARGE
        // layout returns false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否使用自由窗口
     *
     * @param context 上下文
     */
    @SuppressWarnings("unused")
    public static boolean isUsePcfreeform(Context context) {
        if (null == context) {
            return false;
        }
        // Detects the window mode by searching the Configuration's toString output for a marker
        // substring, so the result depends on how the platform formats that string. An empty
        // string gives false.
        String string = context.getResources().getConfiguration().toString();
        boolean isUsePc = !TextUtils.isEmpty(string) && string.contains("pc-freeform");
        return isUsePc;
    }

    /**
     * 是否使用魔窗窗口
     *
     * @param context 上下文
     */
    @SuppressWarnings("unused")
    public static boolean isUseMagicWindow(Context context) {
        if (null == context) {
            return false;
        }
        String string = context.getResources().getConfiguration().toString();
        // Either of two marker substrings in the Configuration text counts as magic-window mode.
        boolean isUseMagic = !TextUtils.isEmpty(string) && (string.contains("hwMultiwindow-magic")
                || string.contains("hw-magic-windows"));
        return isUseMagic;
    }

    @SuppressWarnings("unused")
    public static boolean isTVScreen(Context context) {
        if (null == context) {
            return false;
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getMetrics reports the size available to the app, which may leave out system
        // decorations, so the diagonal can come out slightly smaller than the physical panel's.
        manager.getDefaultDisplay().getMetrics(dm);
        // 设备高度（像素）
        int height = dm.heightPixels;
        // 设置宽度
        int width = dm.widthPixels;
        // 物理尺寸（dpi）
        float x = dm.xdpi;
        float y = dm.ydpi;
        HCLog.i(TAG, "height:" + height + " && width:" + width + " && xdpi:" + x + " && ydpi:" + y);
        // 对角线的大小
        double screenInches = Math
                .sqrt(Math.pow(((float) width / x), 2) + Math.pow(((float) height / y), 2));
        HCLog.i(TAG, "screen size: " + screenInches);
        // The diagonal in inches combines width/xdpi and height/ydpi by Pythagoras. For example,
        // 1920 by 1080 px at 160 dpi on both axes gives 12 by 6.75 inches, a diagonal of about
        // 13.8, which passes the 12-inch threshold.
        return screenInches >= 12.0;
    }

    @SuppressWarnings("unused")
    public static String getTerminalType(Context context) {
        // Returns "android_box" only when isLargeScreen holds, and "android" for every other
        // device, including when the context is null.
        if (isLargeScreen(context)) {
            return "android_box";
        } else {
            return "android";
        }
    }

    @SuppressWarnings("unused")
    public static boolean isLargeScreen(Context context) {
        // isTVScreen is evaluated first, so the metrics are logged on every call, even for devices
        // that then fail the manufacturer and model comparison.
        return isTVScreen(context)
                && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && "IdeaHub".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 获取宽
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        if (null == context) {
            return 0;
        }
        // getPoint reports the full display size on API 17 and up, system bars included, so this
        // value can exceed getDisplayWindowWidth.
        int width = getPoint(context).x;
        return width;
    }

    /**
     * 获取高
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        if (null == context) {
            return 0;
        }
        // Same source as getScreenWidth. Both follow the current rotation, so width and height
        // swap when the display turns.
        int height = getPoint(context).y;
        return height;
    }

    public static float getScreenDensity() {
        // Reads the system Resources rather than an app Context, so no context is needed and the
        // value reflects the device display, not the app's own configuration.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * 设置屏幕常亮
     *
     * @param activity     Activity
     */
    public static void setKeepScreenOn(Activity activity) {
        if (null == activity) {
            return;
        }
        // The flag stays on the window until releaseScreenOn clears it on the same activity.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 取消屏幕常亮
     *
     * @param activity     Activity
     */
    public static void releaseScreenOn(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HCLog.i(TAG, "leave releaseScreenOn");
    }

    /**
     * 息屏后，解锁前显示
     *
     * @param context  上下文
     * @param activity Activity
     */
    public static void setFrontToLock(Context context, Activity activity) {
        HCLog.i(TAG, "enter setFrontToLock");
        if (null == activity || null == context) {
            return;
        }

        // The screen is woken explicitly before the window flags are set only for models whose
        // name contains the given vendor string.
        if (Build.MODEL.contains("OPPO")) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. The lock is
                // released straight after, and the 10000 ms timeout only bounds it in case the
                // release is not reached.
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock bright = powerManager.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                bright.acquire(10000);
                bright.release();
            }
        }
        Window window = activity.getWindow();
        // These three flags dismiss a non-secure keyguard, turn the screen on and show the
        // activity over the lock screen. releaseFrontToLock clears exactly the same set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        HCLog.i(TAG, "leave setFrontToLock");
    }

    /**
     * 取消息屏后解锁前显示
     *
     * @param activity Activity
     */
    public static void releaseFrontToLock(Activity activity) {
        HCLog.i(TAG, "enter releaseFrontToLock");
        if (null == activity) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        HCLog.i(TAG, "leave releaseFrontToLock");
    }

    /**
     * 获取悬浮窗的窗口类型
     */
    public static int getFloatWinLayoutParamsType() {
        // Picks the overlay window type by API level: TYPE_APPLICATION_OVERLAY from API 26,
        // TYPE_SYSTEM_ALERT on API 23 to 25, and TYPE_TOAST below 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    /**
     * 获取悬浮窗的窗口标志
     */
    public static int getFloatWinLayoutParamsFlags() {
        // NOT_TOUCH_MODAL passes touches outside the floating window to the windows behind it, and
        // NOT_FOCUSABLE leaves key input with the underlying app. LAYOUT_IN_SCREEN with FULLSCREEN
        // places the window in full-screen coordinates, over the status bar area.
        return (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (null == context) {
            HCLog.e(TAG, "");
            return 0;
        }

        try {
            // The height comes from a platform-internal dimen resource found by reflection: the
            // static field yields the resource id, and getDimensionPixelSize converts it to whole
            // pixels. Any failure on this path, such as a missing class or field, is caught and 0
            // is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resId = (Integer) clazz.getField("status_bar_height").get(object);
            Resources resources = context.getApplicationContext().getResources();
            // From here on, resId holds the pixel size, no longer a resource id.
            resId = resources.getDimensionPixelSize(resId);
            return resId;
        } catch (Exception e) {
            HCLog.e(TAG, "getStatusBarHeight exception.");
        }

        return 0;
    }

    /**
     * 获取底部虚拟按键导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (null == context) {
            return 0;
        }
        try {
            // Same reflection path as getStatusBarHeight, using the navigation bar dimen. The
            // value is read from resources alone, not from the current window, so it says nothing
            // about whether a bar is actually shown.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resId = (Integer) clazz.getField("navigation_bar_height").get(object);
            Resources resources = context.getApplicationContext().getResources();
            resId = resources.getDimensionPixelSize(resId);
            return resId;
        } catch (Exception e) {
            HCLog.e(TAG, "getStatusBarHeight exception.");
        }

        return 0;

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        if (null == context) {
            return -1;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 2.5, 3 dp gives 7.5 + 0.5 = 8.0, cast to 8. Negative values truncate toward zero
        // instead. A null context returns -1.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getRealWindowWidth(Context mContext) {
        if (null == mContext) {
            return -1;
        }
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full physical display, system bars included.
            // getDisplayWindowWidth below uses getMetrics instead, which can be smaller by the
            // navigation bar. -1 signals a null context or a missing WindowManager.
            display.getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        }
        return -1;
    }

    public static int getDisplayWindowWidth(Context mContext) {
        if (null == mContext) {
            return -1;
        }
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return dm.widthPixels;
        } else {
            HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        }
        return -1;
    }

    public static int getRealWindowHeight(Context mContext) {
        if (null == mContext) {
            // For the height getters, a null context yields 0, while a missing WindowManager
            // yields -1.
            return 0;
        }
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        }
        return -1;
    }

    public static int getDisplayWindowHeight(Context mContext) {
        if (null == mContext) {
            return 0;
        }
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return dm.heightPixels;
        } else {
            HCLog.e(TAG, "getWindowWidth: get WindowManager failed");
        }
        return -1;
    }

    /**
     * 布局判断
     */
    public static void addViewToContain(View mVideoView, ViewGroup mVideoContain) {
        if (null == mVideoView || null == mVideoContain) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }
        // The view is set GONE before the move and made VISIBLE after it, together with the
        // container, so both end up shown whatever their earlier state.
        mVideoView.setVisibility(View.GONE);
        doAddViewToContain(mVideoView, mVideoContain);
        mVideoContain.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * 布局判断不设置显示隐藏
     */
    public static void addViewToContainNotSetVisibility(View mVideoView, ViewGroup mVideoContain) {
        if (null == mVideoView || null == mVideoContain) {
            HCLog.i(TAG, "Some Is Null");
            return;
        }
        // Same move without touching visibility, so a hidden view stays hidden after it is placed
        // in the container.
        doAddViewToContain(mVideoView, mVideoContain);
    }

    private static void doAddViewToContain(View mVideoView, ViewGroup mVideoContain) {
        HCLog.i(TAG, "addViewToContain videoView: " + mVideoView + " videoContain: " + mVideoContain);
        // 获取SurfaceView父窗口
        ViewGroup parent = (ViewGroup) mVideoView.getParent();
        // removeAllViews clears every other child of the container in both moving branches. When
        // the container already holds the view, nothing changes and its other children stay.
        if (null == parent) {
            // 无父窗口，SurfaceView第一次创建时
            HCLog.i(TAG, "No Parent");
            mVideoContain.removeAllViews();
            mVideoContain.addView(mVideoView);
        } else if (!parent.equals(mVideoContain)) {
            // 有父窗口，且与mVideoContain不同，跨Activity调用时，SurfaceView原有的父窗口移除SurfaceView, mVideoContain重新添加SurfaceView
            mVideoContain.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException while it
            // is still attached, so the old parent must release it before the add.
            parent.removeView(mVideoView);
            HCLog.i(TAG, "Diferent Parent");
            mVideoContain.addView(mVideoView);
        } else {
            // 有父窗口，与mVideoContain相同
            HCLog.i(TAG, "Same Parent");
        }
    }

    public static void setSurfaceOutlineRound(SurfaceView surfaceView, boolean needRound) {
        if (null == surfaceView) {
            HCLog.w(TAG, "setSurfaceOutlineRound, param surfaceView is null");
            return;
        }

        // Turning rounding off only disables clipping; the outline provider set by an earlier call
        // stays on the view.
        if (needRound) {
            // The 2 dp corner radius is converted once, when the provider is set, using the
            // density at that moment.
            final int radius = LayoutUtil.dip2px(surfaceView.getContext(), 2.0f);
            // 设置轮廓与参数信息
            surfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect paddingTemp = new Rect();
                    // The outline takes the size of the view's globally visible rectangle, so when
                    // the view is partly clipped or off-screen, the rounded rect shrinks to the
                    // visible size, anchored at the view's top-left.
                    view.getGlobalVisibleRect(paddingTemp);
                    Rect rect = new Rect(0, 0, paddingTemp.right - paddingTemp.left - 0, paddingTemp.bottom - paddingTemp.top - 0);
                    outline.setRoundRect(rect, radius);
                }
            });
            // 执行裁剪
            surfaceView.setClipToOutline(true);
        } else {
            // 清除轮廓信息
            surfaceView.setClipToOutline(false);
        }

    }

    /**
     * 获取当前手机横竖屏状态
     *
     * @param activity     Activity
     */
    public static int getCurrDispalyRotation(Activity activity) {
        if (null == activity) {
            return 0;
        }
        return getDisplay(activity.getWindowManager());
    }

    public static int getDisplayRotation(Context context) {
        if (null == context) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the context's own WindowManager service, whereas getCurrDispalyRotation uses the
        // activity's. Both map the rotation through getDisplay.
        return getDisplay(windowManager);
    }

    private static int getDisplay(WindowManager windowManager) {
        if (null == windowManager) {
            HCLog.i(TAG, "getDisplay windowManager == null");
            return 0;
        }
        int screenRotation = 0;
        try {
            // Maps the Surface rotation constant r (0 to 3) to (4 - r) mod 4 quarter turns:
            // ROTATION_90 becomes 3, ROTATION_180 stays 2, ROTATION_270 becomes 1, and ROTATION_0
            // or any other value becomes 0. A SecurityException leaves the result at 0.
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    screenRotation = 3;
                    break;
                case Surface.ROTATION_180:
                    screenRotation = 2;
                    break;
                case Surface.ROTATION_270:
                    screenRotation = 1;
                    break;

                case Surface.ROTATION_0:
                default:
                    screenRotation = 0;
                    break;
            }
        } catch (SecurityException e) {
            HCLog.i(TAG, "getCurrDispalyRotation exception:" + e.getMessage());
        }
        return screenRotation;
    }

    /**
     * 相机角度
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // degrees is how far the display is rotated from its natural orientation.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
        }

        int result;
        // Front cameras are mirrored, so the sensor and display angles are added and the sum is
        // negated; back cameras take their difference. For example, a front sensor at 270 with the
        // display at 90 gives (270+90)%360 = 0, then 0. A back sensor at 90 with the display at 0
        // gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public static int getRotation(Activity activity) {
        if (null == activity) {
            return 0;
        }
        // Returns the raw Surface constant (0 to 3), not degrees and not the remapped value from
        // getDisplay.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        return rotation;
    }

    public static int getOrientation(Activity activity) {
        if (null == activity || null == activity.getResources()) {
            // Falls back to ORIENTATION_PORTRAIT when there is no activity or no resources.
            // Otherwise the Configuration constant is returned as is.
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return activity.getResources().getConfiguration().orientation;   //获取方向
    }


    public static int getOrientation(int orientation) {
        // Snaps a sensor angle in degrees to 0, 90, 180 or 270 within SENSOR_ANGLE (10). Values
        // below 10 or above 350, negatives included, give 0. Inside that range, 85 gives 90 and
        // 185 gives 180, while boundary values such as 80, 100 or 350 fall in no open band and
        // give -1.
        if (orientation <= 360 - SENSOR_ANGLE && orientation >= SENSOR_ANGLE) {
            if (orientation > 90 - SENSOR_ANGLE && orientation < 90 + SENSOR_ANGLE) {
                return 90;
            } else if (orientation > 180 - SENSOR_ANGLE && orientation < 180 + SENSOR_ANGLE) {
                return 180;
            } else if (orientation > 270 - SENSOR_ANGLE && orientation < 270 + SENSOR_ANGLE) {
                return 270;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * 系统状态栏显示状态 设置
     *
     * @param activity     Activity
     */
    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        HCLog.i(TAG, "setStatusBarVisibility: " + isVisible);
        if (activity.getWindow() == null) {
            return;
        }

        // FULLSCREEN hides the status bar, and clearing it shows the bar again.
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 坐标是否落在控件范围内
     *
     * @param view 控件
     * @param x    x坐标
     * @param y    y坐标
     */
    public static boolean isTouchView(View view, float x, float y) {
        if (view == null) {
            HCLog.e(TAG, " view is null ");
            return false;
        }

        // getLocationOnScreen gives the view's top-left in screen coordinates, so x and y must
        // also be screen coordinates, not coordinates local to the view.
        int[] location = new int[2];
        // 获取button在windows中的实时位置
        view.getLocationOnScreen(location);

        //每个button对应的左边
        int left = location[0];
        int up = location[1];
        int right = left + view.getWidth();
        int down = up + view.getHeight();
        // Strict comparisons exclude the edges. For a 50 by 40 view at (100, 200), x must lie
        // strictly between 100 and 150, and y strictly between 200 and 240.
        return x > left && x < right && y > up && y < down;
    }

    /**
     * 获取屏幕短边长度
     *
     * @param context 上下文
     */
    public static int getScreenShortEdge(Context context) {
        if (null == context) {
            return 0;
        }
        // Taking the minimum makes the result independent of rotation: a 1080 by 2340 display
        // gives 1080 in either orientation.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    private static Point getPoint(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize on API 17 and up includes system bars; older versions fall back to getSize,
        // the app-usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }
}
