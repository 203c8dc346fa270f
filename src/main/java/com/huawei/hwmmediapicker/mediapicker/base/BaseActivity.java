/*
 * Base for the picker's screens. onCreate runs a fixed template: orientation, hidden action bar,
 * status bar setup, restoreView, initParamsFromIntent with the launch extras,
 * setContentView(bindLayout()), initView, initNavigation, setPresenter, initData, then the
 * tap-to-dismiss-keyboard listener. Any exception in that sequence is logged and skips the
 * remaining steps. Subclasses build a navigation bar through initNavigationBar, which lays it over
 * the content frame and pushes the layout down by its height; its back and sure taps reach
 * onBackClicked and onSureClicked. preLocale, set in attachBaseContext, lets onResume recreate the
 * activity after the configured language changes, and onResume also reapplies FLAG_SECURE and the
 * status bar font color.
 */
package com.huawei.hwmmediapicker.mediapicker.base;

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

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.config.ConfigHelper;
import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.media.util.FlymeOSStatusBarFontUtils;
import com.huawei.hwmmediapicker.media.util.LayoutUtil;
import com.huawei.hwmmediapicker.media.util.LocaleUtil;
import com.huawei.hwmmediapicker.media.util.OSUtils;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation.NavigationBar;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation.NavigationCallback;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation.NavigationMenu;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation.NavigationUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements ImmersionBarAction {

    private static final String TAG = "BaseActivity";
    protected NavigationBar navigationBar;
    protected View emptyNavigationBar;
    /**
     * Remembered so onResume can reapply FLAG_SECURE; cleared by enableScreenShot.
     */
    protected boolean isPreventScreenShot;
    private RotationObserver mRotationObserver;
    /**
     * Locale applied in attachBaseContext; stays null when no language was configured.
     */
    private Locale preLocale;
    private NavigationCallback mNavigationCallback = new NavigationCallback() {
        @Override
        public void onBackClick() {
            // The keyboard is hidden before the back action so it does not stay up over the
            // previous screen.
            hideSoftInput();
            onBackClicked();
        }

        @Override
        public void onSureClick() {
            onSureClicked();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = ConfigHelper.getInstance().getLanguageLocale();
        if (locale == null) {
            super.attachBaseContext(newBase);
        } else {
            // Records the locale used for this context so onResume can detect a later change;
            // wrapping the base context is what makes resources load in that language.
            super.attachBaseContext(LocaleUtil.onAttach(newBase, preLocale = locale));
        }
    }

    /**
     * prevent screen shots; on resume this is skipped for debuggable apps
     */
    public void preventScreenShot() {
        try {
            isPreventScreenShot = true;
            // The field is set first, so onResume will try to secure the window again even if
            // setFlags throws here.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            MPLog.e(TAG, "preventScreenShot failed: " + e.toString());
        }
    }

    public void enableScreenShot() {
        try {
            isPreventScreenShot = false;
            // Also clears isPreventScreenShot, so later resumes leave the window unsecured until
            // preventScreenShot is called again.
            this.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            MPLog.e(TAG, "enableScreenShot failed: " + e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Tablets follow the auto-rotate setting and watch it for changes; phones leave
            // orientation unspecified.
            if (LayoutUtil.isTablet(getApplication())) {
                mRotationObserver = new RotationObserver(new Handler());
                setTabletScreenOrientation();
                if (mRotationObserver != null) {
                    mRotationObserver.startObserver();
                }
            } else {
                setScreenOrientation();
            }

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }

            setUpStatusBar();

            // Order matters: params are read from the extras before the layout is set, and views
            // exist before initNavigation adds the bar and before the presenter and data are set
            // up.
            restoreView(savedInstanceState);
            if (getIntent() != null && getIntent().getExtras() != null) {
                initParamsFromIntent(getIntent().getExtras());
            }

            setContentView(bindLayout());

            initView();
            initNavigation();

            setPresenter();

            initData();

            // Runs last so the content frame's first child is the inflated layout that gets the
            // listener.
            if (shouldClearOnClickBlank()) {
                clearOnClickBlank();
            }
        } catch (Exception e) {
            MPLog.e(TAG, "[onCreate]: " + e.toString());
        }
    }

    private void setUpStatusBar() {
        // On API 28 and up the window may draw into the short-edge display cutout area.
        if(Build.VERSION.SDK_INT >= 28 && getWindow() != null) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }

        if (isShowStatusBar()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Immersive mode: a transparent status bar with content laid out beneath it, and on
            // API 23+ dark status bar icons through LIGHT_STATUS_BAR.
            if (isImmersionBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void restoreView(Bundle savedInstanceState) {
        MPLog.d(TAG, "restoreView, this is:" + this);
    }

    /**
     * re-reads the params from the extras of the new intent
     *
     * @param intent intent
     */
    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the params are re-read for an intent delivered to a running instance. The
        // from_new_intent flag lets initParamsFromIntent tell this case from onCreate, and the
        // method is final, so subclasses hook in through initParamsFromIntent.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            bundle.putBoolean("from_new_intent", true);

            initParamsFromIntent(bundle);
        }
    }

    @Override
    protected final void onDestroy() {
        // The rotation observer is unregistered before teardown; it is only non-null on tablets.
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        super.onDestroy();
        // onDestroy is final; subclass cleanup goes in destroy, which runs after super.onDestroy
        // and after the keyboard is hidden.
        hideSoftInput();
        destroy();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the focused view's window token when there is one, otherwise the decor view's,
            // since hiding needs a token from this window.
            if (this.getWindow().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    public void clearEditTextFocus() {
        View ev = getCurrentFocus();
        // Only an EditText loses focus; other focused views keep it.
        if (ev instanceof EditText) {
            ev.clearFocus();
        }
    }

    // public: it overrides Context.destroy(), which is public in the Android 15 classes the build compiles against.
    public void destroy() {
        // Default hook only logs; it is called last from onDestroy.
        MPLog.d(TAG, "destroy, this is:" + this);
    }

    public void setMenuVisiable(int resId, int visiable) {
        View view = findViewById(resId);
        // An id not found in the current layout is ignored.
        if (view != null) {
            view.setVisibility(visiable);
        }
    }

    private void setTabletScreenOrientation() {
        if (LayoutUtil.isTablet(getApplication())) {//only process for tablet
            try {
                // A value of 1 means auto-rotate is on, so the sensor decides; otherwise the
                // screen is locked to the current rotation.
                int ScreenChange = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                MPLog.i(TAG, "setTabletScreenOrientation screenchange: " + ScreenChange);
                if (ScreenChange == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    int rotation = getWindowManager().getDefaultDisplay().getRotation();
                    MPLog.i(TAG, "setTabletScreenOrientation rotation: " + rotation);
                    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    // Example: rotation 90 locks landscape, or portrait when LayoutUtil reports a
                    // magic window; 270 locks reverse landscape; 0 and 180 both lock portrait.
                    if (rotation == Surface.ROTATION_90) {
                        boolean isMagicWindow = LayoutUtil.isUseMagicWindow(getApplication());
                        orientation = isMagicWindow ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (rotation == Surface.ROTATION_270) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                    setRequestedOrientation(orientation);
                }
            } catch (Settings.SettingNotFoundException ex) {
                // A missing setting leaves the requested orientation as it was.
                MPLog.i(TAG, " setTabletScreenOrientation: error ");
            }
        }
    }

    protected NavigationBar initNavigationBar(String backStr, String sureStr) {
        MPLog.i(TAG, "initNavigationBar");
        // This overload and the four-argument one always build and add a new bar; only the image
        // overload returns the existing bar when one is set.
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backStr)
                .setNavigationCallBack(mNavigationCallback)
                .setSureStr(sureStr)
                .setSureTextSize(16)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    protected NavigationBar initNavigationBar(String backStr, int sureImageResource) {
        MPLog.i(TAG, "initNavigationBar");
        // Reuses the existing bar, so a second call does not add another view.
        if (navigationBar != null) {
            return navigationBar;
        }
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backStr)
                .setNavigationCallBack(mNavigationCallback)
                .setSureImgResp(sureImageResource)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    protected NavigationBar initNavigationBar(String backStr, String sureStr, int sureColor, int sureImage) {
        MPLog.i(TAG, "initNavigationBar");
        navigationBar = new NavigationUtil.Builder(this)
                .setBackStr(backStr)
                .setNavigationCallBack(mNavigationCallback)
                .setSureStr(sureStr)
                .setSureTextSize(16)
                .setSureTextColor(sureColor)
                .setSureImgResp(sureImage)
                .builder().getNavigationBar();
        addNavigationBar(navigationBar);
        return navigationBar;
    }

    /**
     * add navigationBar to decorView, the other content view should be move down for the height of navigationBar
     *
     * @param navigationBar the navigationBar to draw
     */
    private void addNavigationBar(NavigationBar navigationBar) {
        // Despite its name this is the android.R.id.content frame, whose first child is the layout
        // from setContentView.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(this);
        // With no bar, a placeholder view as tall as the status bar fills the strip above the
        // content, so setNavigationBackgroundColor can color it.
        if (navigationBar == null) {
            View view = new View(this);
            decorView.addView(view);
            // addView has given the view the frame's default layout params, which are adjusted
            // here.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = statusBarHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
            emptyNavigationBar = view;
        } else {
            View navigation = navigationBar.getmNavigationView().findViewById(R.id.navigation_back_container);
            // The back container grows by the status bar height and pads its content below it.
            // Example: a 48px container under a 24px status bar becomes 72px with 24px top
            // padding, and the content gets a 72px top margin.
            navigation.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup.LayoutParams layoutParams = navigation.getLayoutParams();
            layoutParams.height += statusBarHeight;
            // the content is moved below the whole navigation bar
            statusBarHeight = layoutParams.height;
            navigation.setLayoutParams(layoutParams);

            decorView.addView(navigationBar.getmNavigationView());
        }

        // Child 0 is the layout from setContentView, since the bar or placeholder is added after
        // it; the cast holds because FrameLayout children carry FrameLayout.LayoutParams, a
        // MarginLayoutParams.
        View contentView = decorView.getChildAt(0);
        ViewGroup.MarginLayoutParams decorContent = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        decorContent.setMargins(0, statusBarHeight, 0, 0);
        contentView.setLayoutParams(decorContent);
    }

    protected void addEmptyNavigationBar() {
        addNavigationBar(null);
    }

    /**
     * set screen orientation for non-tablet devices, leaving it unspecified
     */
    private void setScreenOrientation() {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        setRequestedOrientation(orientation);
    }

    /**
     * default call {@link Activity#onBackPressed()}
     */
    protected void onBackClicked() {
        onBackPressed();
    }

    protected void onSureClicked() {
        MPLog.i(TAG, "on navigation bar sure btn clicked, this is:" + this);
    }

    /**
     * get color
     *
     * @param colorResId color id
     * @return the color
     */
    public int getMyColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    /**
     * Hook: when true, setUpStatusBar makes the status bar transparent and onResume reapplies the
     * font color.
     */
    protected boolean isImmersionBar() {
        return true;
    }

    protected boolean shouldFinish() {
        return true;
    }

    @Override
    public void setFontDark(boolean fontDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Starts with LAYOUT_FULLSCREEN only. LIGHT_STATUS_BAR is added just for dark fonts on
            // API 23+ when OSUtils.isEMUI3_1 is false, so passing false clears any light-bar flag
            // set earlier.
            int mUI_MODE_NO = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OSUtils.isEMUI3_1()) {
                //6.x
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fontDark) {
                    mUI_MODE_NO = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            if (getWindow() != null) {
                getWindow().getDecorView().setSystemUiVisibility(mUI_MODE_NO);
            }
        }

        // Vendor branches run after the standard flags: MIUI 6+ through reflection, and Flyme 4+
        // only below API 23, where the standard light flag is never set.
        if (OSUtils.isMIUI6Later()) {
            //miui
            setMIUIStatusBarDarkFont(fontDark);
        } else if (OSUtils.isFlymeOS4Later()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && getWindow() != null) {
                FlymeOSStatusBarFontUtils.setStatusBarFontDark(getWindow(), fontDark);
            }
        } else {
            //other
            MPLog.d(TAG, "other OS");
        }
    }

    /**
     * set statusBar fonts dark or light for miui6+.
     * note: this method will reflect.
     *
     * @param dark dark or not.
     */
    private void setMIUIStatusBarDarkFont(boolean dark) {
        if (getWindow() == null) {
            return;
        }
        Class<? extends android.view.Window> clazz = getWindow().getClass();
        try {
            // Reads the vendor's static dark-mode flag value, then calls setExtraFlags(value,
            // mask) with that flag as the mask: passing the flag sets it and passing 0 clears it.
            // Any reflection failure, such as on a system without these classes, is logged and
            // ignored.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | SecurityException e) {
            MPLog.e(TAG, "setMIUIStatusBarDarkFont ClassNotFoundException: " + e.toString());
        }
    }

    /**
     * Hook for the font color that onResume passes to setFontDark; true gives dark icons.
     */
    protected boolean isStatusBarFontDark() {
        return true;
    }

    /**
     * Hook: false makes setUpStatusBar hide the status bar with FLAG_FULLSCREEN.
     */
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    public void setStatusBarVisible(boolean visible) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (visible) {
            // Visible means a white bar with dark icons; hidden means fullscreen.
            window.setStatusBarColor(Color.WHITE);
            FlymeOSStatusBarFontUtils.setStatusBarFontDark(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    private boolean isApkDebugAble() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @Override
    protected void onResume() {
        // Applied before super.onResume so the secure flag is in place as the window returns;
        // debuggable builds always get screenshots enabled.
        if (isPreventScreenShot && !isApkDebugAble()) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }
        super.onResume();
        if(isImmersionBar()) {
            setFontDark(isStatusBarFontDark());
        }

        Locale locale = ConfigHelper.getInstance().getLanguageLocale();
        // Objects.equals copes with a null preLocale: configuring a language after this activity
        // was created, or switching to another one, recreates it so attachBaseContext applies the
        // new locale.
        if (locale != null && !Objects.equals(locale, preLocale)) {
            this.recreate();
        }
    }

    /**
     * set activity title
     *
     * @param title the title text
     */
    @Override
    public void setTitle(CharSequence title) {
        // Only the navigation bar's back text changes; with no bar the call does nothing, and
        // Activity's own title is not set.
        if (navigationBar != null) {
            navigationBar.setBackTextView(title.toString());
        }
    }

    /**
     * set sure button background
     *
     * @param resid the res
     */
    public void setSureTextBgImg(int resid) {
        if (navigationBar != null) {
            navigationBar.setSureTextBgImg(resid);
        }
    }

    /**
     * set sure textView
     *
     * @param text string
     */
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
     * colorId is a resource id: the bar receives it as is, while the placeholder resolves it here.
     * With neither present, nothing happens.
     */
    public void setNavigationBackgroundColor(int colorId) {
        if (navigationBar != null) {
            navigationBar.setBackgroundColor(colorId);
        } else if (emptyNavigationBar != null) {
            emptyNavigationBar.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    protected boolean shouldClearOnClickBlank() {
        return true;
    }

    private void clearOnClickBlank() {
        View view = findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            View rootView = ((ViewGroup) view).getChildAt(0);
            if (rootView != null) {
                // Taps on the root layout that no child handles dismiss the keyboard and drop
                // EditText focus.
                rootView.setOnClickListener(v -> {
                    hideSoftInput();
                    clearEditTextFocus();
                });
            }
        }
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    public abstract int bindLayout();

    /**
     * Receives intent extras despite the parameter name: once from onCreate when the launch intent
     * has extras, and again from onNewIntent with from_new_intent set to true.
     */
    public abstract void initParamsFromIntent(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void setPresenter();

    public abstract void initData();

    /**
     * Called after initView and before setPresenter in onCreate.
     */
    public abstract void initNavigation();

    /**
     * Watches the system auto-rotate setting; each change reapplies setTabletScreenOrientation on
     * the handler's thread, which is the main thread because onCreate creates the handler.
     */
    private class RotationObserver extends ContentObserver {
        private ContentResolver mContentResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mContentResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            setTabletScreenOrientation();
        }

        public void startObserver() {
            // false means only this exact setting URI is observed, not its descendants.
            mContentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mContentResolver.unregisterContentObserver(this);
        }
    }
}
