/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into ScreenState events on
 * the default EventBus. registerListener and unregisterListener work on the same Context and
 * receiver, so they must be called in pairs. Unregistering a receiver that is not registered makes
 * the platform throw IllegalArgumentException.
 */
package com.huawei.hwmfoundation.foregroundservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hwmfoundation.eventbus.ScreenState;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听屏幕亮灭广播，转成ScreenState事件
 */
public class ScreenBroadcastManage {
    private final Context mContext;
    /**
     * One receiver instance is kept for the object's lifetime, so unregisterListener removes
     * exactly the receiver that registerListener added.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw intent action is forwarded unchanged, so subscribers compare it with the
            // Intent.ACTION_SCREEN_ON, ACTION_SCREEN_OFF and ACTION_USER_PRESENT constants.
            EventBus.getDefault().post(new ScreenState(intent.getAction()));
        }
    };

    public ScreenBroadcastManage(Context context) {
        mContext = context;
    }

    public void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterListener() {
        mContext.unregisterReceiver(mReceiver);
    }
}
