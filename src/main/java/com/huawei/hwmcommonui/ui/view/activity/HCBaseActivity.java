/*
 * Builds a shared screen frame for activities. onCreate inflates a base RelativeLayout, optionally
 * adds a title bar, and sets window flags for a transparent status bar. It then inflates the
 * subclass layout either below the title or offset by the status bar height, and runs the view and
 * data hooks, logging any that take too long. Overridable boolean hooks steer the title, status
 * bar, content offset and screenshot blocking. onResume sets or clears FLAG_SECURE and calls
 * resumeData, and a connectivity receiver registered in onCreate is unregistered in onDestroy. The
 * back key and the title's left button both lead to onBackClick.
 */
package com.huawei.hwmcommonui.ui.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hwmcommonui.ui.view.title.HCTitleWidget;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

public abstract class HCBaseActivity extends AppCompatActivity implements View.OnClickListener, HCCommonLogic {
    /**
     * Assigned only when isShowTitleBar() is true, so it stays null on screens without a title
     * bar.
     */
    protected HCTitleWidget titleWidget;

    /**
     * Null when there is no title bar; onCreate checks it to decide between placing content below
     * the title and offsetting it by the status bar height.
     */
    protected View titleView;

    private static final String TAG = HCBaseActivity.class.getSimpleName();

    private RelativeLayout baseView;

    /**
     * Created and registered once in onCreate, guarded by a null check, and unregistered in
     * onDestroy.
     */
    private NetStateChangeReceiver mNetChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwmconf_activity_base_layout);
        baseView = findViewById(R.id.music_base_layout);

        // The title goes into the base layout before the content, so its id exists when the
        // content's BELOW rule is built.
        if (isShowTitleBar()) {
            initTitleLayout();
        }

        if (isShowStatusBar()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Draw a transparent status bar with the content laid out behind it
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. LAYOUT_FULLSCREEN lets content
        // extend under the status bar, which is why content and title are offset by the status bar
        // height below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // A layout id of zero or less means the subclass has no content view, so inflation and
        // initViews are skipped entirely.
        if (isValidLayout(getLayoutResId())) {
            // Inflating with a null parent ignores the root's layout attributes, so match-parent
            // params are built and set explicitly.
            View v = getLayoutInflater().inflate(getLayoutResId(), null);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (null != titleView) {
                rllp.addRule(RelativeLayout.BELOW, titleView.getId());
            } else {
                // Without a title, content starts one status bar height down unless isWebViewTop()
                // is true, in which case it fills from the top behind the transparent bar.
                if (!isWebViewTop()) {
                    rllp.topMargin = DeviceUtil.getStatusBarHeight(getApplicationContext());
                }
            }
            v.setLayoutParams(rllp);
            baseView.addView(v);
            initViews(v);
        }
        // Times initData with the wall clock. For example, a call that takes 35 ms is over the 20
        // ms limit and logs "too long time: 35".
        long tempTime = System.currentTimeMillis();
        initData(savedInstanceState);
        tempTime = System.currentTimeMillis() - tempTime;
        if (tempTime > 20) {
            HCLog.w(getTAG(), "initData, too long time: " + tempTime);
        }
        if (null == mNetChangeReceiver) {
            mNetChangeReceiver = new NetStateChangeReceiver();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mNetChangeReceiver, filter);
        }
    }

    /**
     * Blocks screenshots of this window.
     */
    public void preventScreenShot() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "preventScreenShot failed: " + e.toString());
        }
    }

    /**
     * Allows screenshots of this window again.
     */
    public void enableScreenShot() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            HCLog.e(TAG, "enableScreenShot failed: " + e.toString());
        }
    }

    /**
     * True when the app's ApplicationInfo carries FLAG_DEBUGGABLE.
     */
    private boolean isApkDebugAble() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HCLog.d(TAG, "activity on onResume:" + this);
        // The non-short-circuit & evaluates both sides. Screenshots are blocked only when the
        // subclass asks and the build is not debuggable; for example, a debuggable build with
        // isPreventScreenShot() true takes the enable branch. The flag is re-applied on every
        // resume.
        if ((isPreventScreenShot() & !isApkDebugAble())) {
            preventScreenShot();
        } else {
            enableScreenShot();
        }
        long tempTime = System.currentTimeMillis();
        resumeData();
        tempTime = System.currentTimeMillis() - tempTime;
        if (tempTime > 20) {
            HCLog.w(getTAG(), "initData, too long time: " + tempTime);
        }
    }

    @Override
    protected void onDestroy() {
        HCLog.d(TAG, "activity on onDestroy:" + this);
        // Pairs with the registration in onCreate, done before super.onDestroy.
        if (null != mNetChangeReceiver) {
            unregisterReceiver(mNetChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        HCLog.i(TAG, "onClick");
    }

    /**
     * Wires the title's left button to onBackClick and its refresh button to onRefresh. It then
     * gives the inner title layout a top margin equal to the status bar height, because the window
     * draws content under the transparent status bar.
     */
    private void initTitleLayout() {
        titleWidget = new HCTitleWidget();
        titleView = titleWidget.createView(this, new HCTitleWidget.TitleWidgetClickListener() {
            @Override
            public void onLeftBtnClick() {
                HCLog.d(getTAG(), "onBackClick");
                onBackClick();
            }

            @Override
            public void onRefreshClick() {
                HCBaseActivity.this.onRefresh();
            }
        });
        titleWidget.setTitleText(getTitleContentText());
        baseView.addView(titleView);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(this);
        View titleLayout = titleView.findViewById(R.id.hwmconf_widget_titlebar_common_layout);
        // Casting assumes the title layout's parent supplies MarginLayoutParams; other params
        // would throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleLayout.setLayoutParams(layoutParams);
    }

    private void initViews(View view) {
        long tempTime = System.currentTimeMillis();
        initViewAndEventListeners(view);
        tempTime = System.currentTimeMillis() - tempTime;
        if (tempTime > 20) {
            HCLog.w(getTAG(), "initViewAndEventListeners, too long time: " + tempTime);
        }
    }

    protected String getTitleContentText() {
        return getString(com.huawei.cloudlink.permission.R.string.hwmconf_new_app_name);
    }

    /**
     * Needs titleWidget, which exists only when the title bar was created in onCreate.
     */
    protected void refreshTitleContentText() {
        titleWidget.setTitleText(getTitleContentText());
    }

    /**
     * Sets the title bar text directly.
     *
     * @param content title text
     */
    protected void refreshTitleContentText(String content) {
        // Searches the whole activity hierarchy for title_text and does nothing if no such view is
        // found.
        TextView title = findViewById(R.id.title_text);
        if (null != title) {
            title.setText(content);
        }
    }

    protected void onBackClick() {
        this.finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Only the first ACTION_DOWN of the back key, with a repeat count of 0, calls onBackClick
        // and returns false without passing the event to super. Repeats and the key-up event still
        // reach the default dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                onBackClick();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Resource ids are positive, so 0 or a negative value means no layout was given.
     */
    private boolean isValidLayout(int res) {
        return res > 0;
    }


    protected boolean isPreventScreenShot() {
        return false;
    }

    protected boolean isShowStatusBar() {
        return true;
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean isSmartProgram() {
        return false;
    }

    protected boolean isWebViewTop() {
        return false;
    }

    /**
     * Only logs the broadcast action; connectivity changes trigger no other work here.
     */
    private class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HCLog.d(TAG, "onReceive, network changed : intent :" + intent.getAction());
        }
    }
}
