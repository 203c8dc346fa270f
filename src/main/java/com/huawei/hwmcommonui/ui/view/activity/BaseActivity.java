/*
 * Template base activity: onCreate sets orientation, window flags and the status bar, then runs
 * the abstract hooks in a fixed order (intent params, layout, views, navigation, presenter, data).
 * On tablets a content observer on the auto-rotate setting keeps the requested orientation in step
 * with that switch, while phones are locked to portrait. A NavigationBar, or an empty spacer, is
 * added to the window's content frame, and the subclass layout is pushed down below it. onResume
 * reapplies screenshot protection and the status bar font colour, and recreates the activity when
 * the locale has changed since attachBaseContext.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationUtil;
import com.huawei.hwmcommonui.utils.FlymeOSStatusBarFontUtils;
import com.huawei.hwmcommonui.utils.OSUtils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.reflect.ReflectUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 所有Avtivity必须继承的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ImmersionBarAction {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created and registered only on tablets in initActivity, so it stays null on phones;
     * onDestroy unregisters it when present.
     */
    private RotationObserver mRotationObserver;

    /**
     * Set by each initNavigationBar overload. The title, sure-button and menu setters below do
     * nothing while it is null.
     */
    protected NavigationBar navigationBar;

    /**
     * Set only when addNavigationBar is given null, so at most one of this and navigationBar is
     * normally in use.
     */
    protected View emptyNavigationBar;

    /**
     * Shared by showLoading and hideLoading, and touched only inside runOnUiThread blocks, so its
     * checks and assignments run on the UI thread.
     */
    private GlobalLoading mLoading;

    /**
     * 标题栏响应
     */
    private NavigationCallback mNavigationCallback = new NavigationCallback() {
        @Override
        public void onBackClick() {
            // The keyboard is hidden before onBackClicked, because the default onBackClicked may
            // finish the activity and leave no window to hide it from.
            hideSoftInput();
            onBackClicked();
        }

        @Override
        public void onSureClick() {
            onSureClicked();
        }
    };

    /**
     * flag is used  to prevent screenshot or screen recording
     */
    protected boolean isPreventScreenShot;

    /**
     * 设置不允许录屏
     */
    public void preventScreenShot() {
        try {
            // The flag is recorded so onResume can apply the same choice again each time the
            // activity returns to the foreground.
            isPreventScreenShot = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "preventScreenShot failed: " + e.toString());
        }
    }

    /**
     * 允许录屏
     */
    public void enableScreenShot() {
        try {
            // Clearing the flag here means a later onResume also clears FLAG_SECURE, until
            // preventScreenShot is called again.
            isPreventScreenShot = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "enableScreenShot failed: " + e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in these steps is logged and swallowed, and every later step is skipped,
        // so a failing initView leaves navigation, presenter and data uninitialised without
        // crashing.
        try {
            initActivity(savedInstanceState);

            //绑定布局
            setContentView(bindLayout());
            // initView runs after setContentView so findViewById can see the bound layout.
            // initNavigation comes next, so the layout is already child 0 of the content frame
            // when addNavigationBar appends the bar after it.
            initView();
            initNavigation();
            //初始化MVP模式
            setPresenter();
            //初始化数据
            initData();
            //点击空白处，关闭软键盘，清除键盘焦点
            if (shouldClearOnClickBlank()) {
                // This runs after initNavigation, so child 0 of the content frame is still the
                // subclass layout and not the navigation bar.
                clearOnClickBlank();
            }

            // After a process restore (savedInstanceState present), when this is the only activity
            // on the HCActivityManager stack and shouldFinish() is true, the screen is closed and
            // index 0 is removed from that stack.
            if (savedInstanceState != null && shouldFinish() && HCActivityManager.getActivityStack().size() == 1) {
                HCLog.w(TAG, "getActivityStack size is 1 finish current Activity");
                this.finish();
                HCActivityManager.getActivityStack().remove(0);
            }
        } catch (Exception e) {
            HCLog.e(TAG, "[onCreate]: " + e.toString());
        }
    }

    private void initActivity(Bundle savedInstanceState) {
        // Tablets follow the system auto-rotate switch through the observer; every other device is
        // forced to portrait.
        if (LayoutUtil.isTablet(getApplication())) {
            mRotationObserver = new RotationObserver(new Handler());
            setTabletScreenOrientation();
            if (mRotationObserver != null) {
                mRotationObserver.startObserver();
            }
        } else {
            setScreenOrientation();
        }
        //隐藏系统自带的标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Window flags are set here, before setContentView in onCreate, so the first layout pass
        // already uses the chosen status bar mode.
        setUpStatusBar();

        //恢复状态
        restoreView(savedInstanceState);
        //获取从上一个页面传递过来的参数
        if (getIntent() != null && getIntent().getExtras() != null) {
            initParamsFromIntent(getIntent().getExtras());
        }
    }

    /**
     * 设置statusBar
     */
    private void setUpStatusBar() {
        // From API 28 content may extend into the display cutout along the short edges, so the
        // transparent status bar area also covers a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getWindow() != null) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(params);
        }

        if (isShowStatusBar()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Immersion makes the status bar transparent and lays content out behind it. The top
            // margin that addNavigationBar adds keeps the layout from sitting under the bar.
            if (isImmersionBar()) {
                //实现statusBar沉浸
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // LIGHT_STATUS_BAR gives dark icons on the transparent bar; LAYOUT_FULLSCREEN
                    // lets the decor view draw under the status bar.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 恢复状态
     *
     * @param savedInstanceState
     */
    public void restoreView(Bundle savedInstanceState) {
        HCLog.d(TAG, "restoreView, this is:" + this);
    }

    /**
     * 获取自定义传递过来的参数
     *
     * @param bundle
     */
    public abstract void initParamsFromIntent(Bundle bundle);

    /**
     * 绑定Activity布局文件
     *
     * @return
     */
    public abstract int bindLayout();

    /**
     * 初始化控件
     */
    public abstract void initView();

    public abstract void initNavigation();


    /**
     * 初始化P
     */
    public abstract void setPresenter();

    /**
     * activity 被销毁某些场景不需要finish
     */
    protected boolean shouldFinish() {
        // Used only in onCreate's restored-state check; return false to keep a restored activity
        // that is alone on the stack.
        return true;
    }

    /**
     * 初始化Activity数据
     */
    public abstract void initData();

    /**
     * Final, so subclasses handle a re-delivered intent only through initParamsFromIntent. The
     * "from_new_intent" extra set to true lets them tell this path from the onCreate one. An
     * intent without extras is ignored.
     */
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putBoolean("from_new_intent", true);
            initParamsFromIntent(extras);
        }
    }

    /**
     * Order: stop the rotation observer, call super.onDestroy, hide the keyboard, run the
     * destroy() hook, and call ReflectUtil.setFieldsNull(this) last, after the hook has used the
     * activity's fields.
     */
    protected final void onDestroy() {
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        super.onDestroy();
        this.hideSoftInput();
        this.destroy();
        ReflectUtil.setFieldsNull(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context applies the locale chosen by LanguageUtil. The locale read here is
        // compared in onResume, and a mismatch there triggers recreate().
        super.attachBaseContext(LanguageUtil.onAttach(newBase));
        preLocale = LanguageUtil.getLocale(newBase);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The focused view's token is preferred; if nothing has focus, the decor view's token
            // still names this window, so the call can still hide the keyboard.
            if (getWindow().getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            } else {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * 清除 ET 焦点
     */
    public void clearEditTextFocus() {
        // Only an EditText loses focus; other focused views keep it.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            view.clearFocus();
        }
    }

    /**
     * 注册监听屏幕旋转
     */
    private class RotationObserver extends ContentObserver {
        /**
         * Taken from the activity when the observer is built, and used for both register and
         * unregister.
         */
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            // The Handler is created on the thread running onCreate, so onChange is posted back to
            // that thread and can call setRequestedOrientation directly.
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any change to the auto-rotate setting re-evaluates the orientation from the current
            // setting and display rotation.
            setTabletScreenOrientation();
        }

        /**
         * 启动屏幕旋转观察者
         */
        public void startObserver() {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, this);
        }

        /**
         * 停止屏幕旋转观察者
         */
        public void stopObserver() {
            // Called from onDestroy; without it the resolver would keep a reference to this
            // observer and its activity.
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * Activity 唯一销毁接口
     * (public: it overrides Context.destroy(), which is public in the Android 15 classes the build compiles against)
     */
    public void destroy() {
        HCLog.d(TAG, "destroy, this is:" + this);
    }

    protected boolean shouldClearOnClickBlank() {
        return true;
    }

    public void setMenuVisiable(int resId, int visiable) {
        View view = findViewById(resId);
        if (null != view) {
            view.setVisibility(visiable);
        }
    }

    /**
     * 根据系统自动旋转设置和当前旋转角度设置平板的屏幕方向
     */
    private void setTabletScreenOrientation() {
        // Guard for the observer callback too, although the observer is only registered on
        // tablets.
        if (!LayoutUtil.isTablet(getApplication())) {
            return;
        }
        try {
            int screenchange = Settings.System
                .getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            HCLog.i(TAG, "setTabletScreenOrientation screenchange: " + screenchange);

            // With auto-rotate off, the current display rotation is locked in. Example: rotation
            // ROTATION_90 gives LANDSCAPE unless isUseMagicWindow is true, in which case it stays
            // PORTRAIT. ROTATION_270 gives REVERSE_LANDSCAPE, and ROTATION_0 or ROTATION_180 give
            // PORTRAIT.
            if (screenchange == 1) {
                // 自动旋转已开启，跟随传感器
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                HCLog.i(TAG, "setTabletScreenOrientation rotation: " + rotation);
                int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (rotation == Surface.ROTATION_90) {
                    if (!LayoutUtil.isUseMagicWindow(getApplication())) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                } else if (rotation == Surface.ROTATION_270) {
                    // 270 degrees
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                setRequestedOrientation(orientation);
            }
        } catch (Settings.SettingNotFoundException e) {
            // If the setting cannot be read, the requested orientation is left unchanged.
            HCLog.i(TAG, " setTabletScreenOrientation: error ");
        }
    }

    /**
     * 初始化标题栏（返回+确定）
     *
     * @param backStr
     * @param sureStr
     */
    protected NavigationBar initNavigationBar(String backStr, String sureStr) {
        HCLog.i(TAG, "initNavigationBar");

        // Each call builds a new bar and adds another view to the content frame, even when
        // navigationBar is already set.
        NavigationBar navigationBar = new NavigationUtil.Builder(BaseActivity.this).setBackStr(backStr)
            .setNavigationCallBack(mNavigationCallback)
            .setSureStr(sureStr)
            .setSureTextSize(16)
            .builder()
            .getNavigationBar();
        this.navigationBar = navigationBar;
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * 初始化标题栏
     *
     * @param backStr
     * @param sureDrawableId
     */
    protected NavigationBar initNavigationBar(String backStr, int sureDrawableId) {
        HCLog.i(TAG, "initNavigationBar");
        // Unlike the other two overloads, this one returns the existing bar and adds nothing when
        // one is already set.
        if (this.navigationBar != null) {
            return this.navigationBar;
        }

        NavigationBar navigationBar = new NavigationUtil.Builder(this).setBackStr(backStr)
            .setNavigationCallBack(mNavigationCallback)
            .setSureImgResp(sureDrawableId)
            .builder()
            .getNavigationBar();
        this.navigationBar = navigationBar;
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * 初始化标题栏（返回+确定）
     *
     * @param backStr
     * @param sureStr
     * @param sureColorId
     * @param sureDrawableId
     */
    protected NavigationBar initNavigationBar(String backStr, String sureStr, int sureColorId, int sureDrawableId) {
        HCLog.i(TAG, "initNavigationBar");

        // Combines text, text colour and image on the sure button; like the first overload it
        // always builds and adds a new bar.
        NavigationBar navigationBar = new NavigationUtil.Builder(BaseActivity.this).setBackStr(backStr)
            .setNavigationCallBack(mNavigationCallback)
            .setSureStr(sureStr)
            .setSureTextSize(16)
            .setSureTextColor(sureColorId)
            .setSureImgResp(sureDrawableId)
            .builder()
            .getNavigationBar();
        this.navigationBar = navigationBar;
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    private void addNavigationBar(NavigationBar navigationBar) {
        View decorView = getWindow().getDecorView();
        FrameLayout contentView = decorView.findViewById(android.R.id.content);
        if (contentView != null) {
            // Example: status bar 24px and bar container 48px. The container gets 24px top padding
            // and a height of 72px, so statusBarHeight becomes 72, and the subclass layout below
            // gets a 72px top margin.
            int statusBarHeight = LayoutUtil.getStatusBarHeight(this);
            if (navigationBar != null) {
                View navigationRoot = navigationBar.getmNavigationView()
                    .findViewById(R.id.navigation_back_container);
                navigationRoot.setPadding(0, statusBarHeight,0,0);
                ViewGroup.LayoutParams layoutParams = navigationRoot.getLayoutParams();
                layoutParams.height = statusBarHeight+layoutParams.height;
                statusBarHeight = layoutParams.height;
                navigationRoot.setLayoutParams(layoutParams);
                // addView appends the bar after the layout, so it is drawn on top of it, and
                // getChildAt(0) below still returns the layout.
                contentView.addView(navigationBar.getmNavigationView());
            } else {
                View emptyView = new View(this);
                // The spacer is added first, so it gets the frame's default layout params, which
                // are then resized to just the status bar height at full width.
                contentView.addView(emptyView);
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                emptyView.setLayoutParams(layoutParams);
                emptyNavigationBar = emptyView;
            }

            // Child 0 is the view from setContentView. Its params come from the FrameLayout, so
            // they can be cast to MarginLayoutParams.
            View childAt = contentView.getChildAt(0);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            mlp.setMargins(0, statusBarHeight, 0, 0);
            childAt.setLayoutParams(mlp);
        }
    }

    /**
     * 添加空白的标题栏
     */
    protected void addEmptyNavigationBar() {
        // For screens that draw their own header: only the status bar height is reserved, and
        // setNavigationBackgroundColor can tint it.
        addNavigationBar(null);
    }

    /**
     * 设置屏幕方向
     */
    private void setScreenOrientation() {
        // Phone default from initActivity; tablets use setTabletScreenOrientation instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置指定屏幕方向
     */
    public void setScreenOrientation(int orientation) {
        HCLog.i(TAG, "setScreenOrientation orientation: " + orientation);
        // Only LANDSCAPE, PORTRAIT, REVERSE_LANDSCAPE, SENSOR and UNSPECIFIED are applied; any
        // other value is logged and ignored.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    protected void onBackClicked() {
        // Default back action for the navigation bar; subclasses override it to intercept the back
        // button.
        onBackPressed();
    }

    protected void onSureClicked() {
        // Default does nothing but log; subclasses override it to act on the sure button.
        HCLog.i(TAG, "on navigation bar sure btn clicked, this is:" + this);
    }

    public int getMyColor(int id) {
        return this.getResources().getColor(id);
    }

    /**
     * set statusbar font color
     */
    @Override
    public void setFontDark(boolean isFontDark) {
        //设置status bar字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The value passed to setSystemUiVisibility stays at this starting value unless API is
            // at least M, OSUtils.isEMUI3_1() is false and dark font is requested; in that case it
            // becomes LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN.
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OSUtils.isEMUI3_1()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isFontDark) {
                        flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    }
                }
            }

            if (null != getWindow()) {
                getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }

        // The extra vendor-specific paths run after the system UI flags are set. The
        // FlymeOSStatusBarFontUtils path is used only below API M, where LIGHT_STATUS_BAR is not
        // available.
        if (OSUtils.isMIUI6Later()) {
            setMIUIStatusBarDarkFont(isFontDark);
        } else if (OSUtils.isFlymeOS4Later()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (getWindow() != null) {
                    FlymeOSStatusBarFontUtils.setStatusBarFontDark(getWindow(), isFontDark);
                }
            }
        } else {
            HCLog.d(TAG, "other OS");
        }
    }

    /**
     * 设置MIUI6+ 的状态栏是否为深色字体
     */
    private void setMIUIStatusBarDarkFont(boolean darkfont) {
        if (null == this.getWindow()) {
            return;
        }
        // The setExtraFlags method is looked up on the runtime class of the window, not on Window
        // itself.
        Class<? extends Window> clazz = this.getWindow()
            .getClass();
        Class layoutParamsClz;

        try {
            layoutParamsClz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParamsClz
                .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument to getInt is not used for the lookup.
            int darkModeFlag = field.getInt(layoutParamsClz);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) with the dark-mode bit as the mask: darkfont true sets
            // that bit, and false passes 0 and clears it, leaving other extra flags untouched.
            extraFlagField.invoke(this.getWindow(), darkfont ? darkModeFlag : 0, darkModeFlag);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
            | InvocationTargetException | NoSuchFieldException | NoSuchMethodException
            | SecurityException e) {
            // Any reflection failure, such as the class or method not existing on this system, is
            // logged and the font colour is left as it was.
            HCLog.e(TAG, "setMIUIStatusBarDarkFont ClassNotFoundException: " + e.toString());
        }
    }

    /**
     * 设置状态栏是否隐藏
     */
    @Override
    public void setStatusBarVisible(boolean isVisible) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (isVisible) {
            // Showing the bar also forces a white background with dark font, whatever the earlier
            // immersion setup was.
            window.setStatusBarColor(Color.WHITE);
            FlymeOSStatusBarFontUtils.setStatusBarFontDark(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置Activity的背景色
     */
    public void setBackgroundDark(boolean isFontDark) {
        View view = findViewById(R.id.container);
        if (view != null) {
            // Posted to the UI thread so callers on other threads can switch between the black and
            // white backgrounds.
            runOnUiThread(() -> {
                view.
                    setBackgroundColor(isFontDark ? getResources().getColor(R.color.hwmconf_black)
                        : getResources().getColor(R.color.hwmconf_white));
            });
        }

    }

    /**
     * isImmersionBar == true && isStatusBarFontDark == true && OS is MIUIOS or FlymeOS Status bar font with dark
     * <p>
     * Activity 外部使用时候，且不继承公用基类时候 需要特殊处理
     * 1.isShowStatusBar()为false时候，BaseActivity中会强制隐藏状态栏，外部调用使用setFontDark()无效
     * 2.如果setFontDark()调用无效，请使用setStatusBarVisible()
     */
    protected boolean isStatusBarFontDark() {
        // Read in onResume and passed to setFontDark only while isImmersionBar() is true.
        return true;
    }

    /**
     * Status bar is shown
     *
     * @return true: shown, false: hidden
     * 隐藏的时候时候 需要特殊处理
     * 1.isShowStatusBar()为false时候，BaseActivity中会强制隐藏状态栏，外部调用使用setFontDark()无效
     * 2.如果setFontDark()调用无效，请使用setStatusBarVisible()
     */
    protected boolean isShowStatusBar() {
        return true;
    }

    /**
     * Status bar is immersion
     *
     * @return true: immersion, false: not immersion
     * 隐藏的时候时候 需要特殊处理
     * 1.isShowStatusBar()为false时候，BaseActivity中会强制隐藏状态栏，外部调用使用setFontDark()无效
     * 2.如果setFontDark()调用无效，请使用setStatusBarVisible()
     */
    protected boolean isImmersionBar() {
        return true;
    }

    /**
     * 测试是否是debug模式
     *
     * @return
     */
    private boolean isApkDebugAble() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags; onResume uses this to skip
        // screenshot protection in debuggable builds.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Locale captured in attachBaseContext; recreate() builds a new instance whose
     * attachBaseContext captures the new locale, so the recreate in onResume does not repeat.
     */
    private Locale preLocale;

    @Override
    protected void onResume() {
        // The secure flag is applied on each resume, so the choice holds after the window returns,
        // and debuggable builds always clear it.
        if (isPreventScreenShot && !isApkDebugAble()) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }
        super.onResume();
        if (isImmersionBar()) {
            // Reapplied on each resume because another screen or the system may have changed the
            // shared status bar flags.
            setFontDark(isStatusBarFontDark());
        }
        Locale currentLocale = LanguageUtil.getLocale(this);
        if (null != currentLocale && !Objects.equals(currentLocale, preLocale)) {
            recreate();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routed to the navigation bar's back text instead of the framework title; with no
        // navigation bar the title is dropped.
        if (navigationBar != null) {
            navigationBar.setBackTextView(title.toString());
        }
    }

    public void setSureTextBgImg(int resId) {
        if (navigationBar != null) {
            navigationBar.setSureTextBgImg(resId);
        }
    }

    public void setSureText(String text) {
        if (navigationBar != null) {
            navigationBar.setSureTextView(text);
        }
    }

    public void setSureTextVisibility(int visibility) {
        if (navigationBar != null) {
            navigationBar.setSureTextVisibility(visibility);
        }
    }

    public void setMenuList(List<NavigationMenu> menuList) {
        if (navigationBar != null) {
            navigationBar.setMenuList(menuList);
        }
    }

    /**
     * navigationBar gets the resource id as given, while the empty spacer resolves it to a colour
     * first. When neither bar exists, nothing happens.
     */
    public void setNavigationBackgroundColor(int resid) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(resid);
        } else {
            if(emptyNavigationBar != null){
                emptyNavigationBar.setBackgroundColor(getResources().getColor(resid));
            }
        }
    }

    /**
     * 点击空白区域，隐藏软键盘
     */
    private void clearOnClickBlank() {
        // Only child 0 of the content frame, the subclass layout, gets the listener, so clicks
        // consumed by child views do not reach it.
        View rootView = findViewById(android.R.id.content);
        if (rootView instanceof ViewGroup) {
            View contentView = ((ViewGroup) rootView).getChildAt(0);
            if (contentView != null) {
                contentView.setOnClickListener(v -> {
                    hideSoftInput();
                    clearEditTextFocus();
                });
            }
        }
    }

    /**
     * 显示Loading
     * @param isSimple 是否是简单Loading
     */
    public void showLoading(boolean isSimple) {
        runOnUiThread(() -> {
            // A dismissed-but-kept instance is shown again. Since isSimple is read only when
            // building, a later call with a different isSimple reuses the existing style until
            // hideLoading clears it.
            if (mLoading == null) {
                GlobalLoadingBuilder builder = isSimple ? new GlobalLoadingBuilder(BaseActivity.this) : new GlobalLoadingBuilder(BaseActivity.this, "", false);
                mLoading = builder.show();
            } else {
                mLoading.show();
            }
        });
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (mLoading != null) {
                mLoading.dismiss();
                // Clearing the reference makes the next showLoading build a new loading view, so
                // its isSimple argument applies again.
                mLoading = null;
            }
        });
    }
}
