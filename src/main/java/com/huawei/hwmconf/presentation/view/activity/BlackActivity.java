/*
 * Full-screen, title-less activity that shows a black layout with the window brightness set to
 * 0.1. It closes itself when paused, when resumed while the static isShow flag is false, or when
 * the local broadcast "com.huawei.blackActivityFinish" arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hwmmobileconfui.R;

public class BlackActivity extends Activity {
    /**
     * Static, so it is shared by every instance. It is read only in onResume.
     */
    private static boolean isShow = true;

    private FinishUiReceiver receiver;

    public static void setShow(boolean isShow) {
        BlackActivity.isShow = isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwmconf_blackview);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This brightness applies only while this window is in front.
        lp.screenBrightness = 0.1f;
        getWindow().setAttributes(lp);
        register();
    }

    @Override
    protected void onDestroy() {
        unRegister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Any pause closes the activity, so it never stays behind other screens. Passing 0, 0
        // removes the close animation.
        finish();
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isShow) {
            finish();
        }
    }

    private void register() {
        // Guards against registering twice.
        if (receiver == null) {
            receiver = new FinishUiReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.blackActivityFinish");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        }
    }

    private void unRegister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private class FinishUiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.huawei.blackActivityFinish".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
