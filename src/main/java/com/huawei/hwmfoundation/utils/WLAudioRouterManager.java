/*
 * Tracks wired-headset and Bluetooth audio output changes from system broadcasts, and also answers
 * a direct query about which external output is connected. registerOutputDevicesChangeObserver
 * stores the callback and registers the receiver. Each handled broadcast updates currentRouteState
 * and passes it to that callback, and unregisterOutputDevicesChangeObserver removes the receiver.
 * getInstance creates one instance on first use through a holder class, so every caller shares the
 * same state and callback.
 */
package com.huawei.hwmfoundation.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

/**
 * 音频路由管理类
 */

public class WLAudioRouterManager {
    /**
     * enmu 音频路由状态
     */
    public enum AudioRouterState {
        STATE_NULL,
        HEADSET_CONNECTED,
        HEADSET_DISCONNECTED,
        BLUETOOTH_CONNECTED,
        BLUETOOTH_DISCONNECTED,
        BLUETOOTH_OFF
    }


    public enum AudioDeviceConnection {
        CONNECTION_NULL, CONNECTION_HEADSET, CONNECTION_BLUETOOTH
    }

    /**
     * Starts as STATE_NULL and afterwards holds the last state the receiver set.
     */
    private AudioRouterState currentRouteState = AudioRouterState.STATE_NULL;

    /**
     * 广播监听多音频输出设备状态
     */
    private BroadcastReceiver headsetAndBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                HCLog.e("", "intent is null return ");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                HCLog.e("", "action is null or 0-length return ");
                return;
            }
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // The default of ERROR never equals STATE_OFF, so a missing extra leaves the state
                // unchanged.
                int blueState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE",
                        BluetoothAdapter.ERROR);
                // 系统蓝牙断开
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    currentRouteState = AudioRouterState.BLUETOOTH_OFF;
                    HCLog.i("", "debug info BLUETOOTH_OFF");
                }
            } else if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                // 蓝牙耳机连接断开
                if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    currentRouteState = AudioRouterState.BLUETOOTH_DISCONNECTED;
                    HCLog.i("", "debug info BLUETOOTH_DISCONNECTED");
                } else if (state == BluetoothProfile.STATE_CONNECTED) {
                    // 蓝牙耳机已连接
                    currentRouteState = AudioRouterState.BLUETOOTH_CONNECTED;
                    HCLog.i("", "debug info BLUETOOTH_CONNECTED");
                }

            } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
                // HEADSET_PLUG reports 0 for unplugged and 1 for plugged. Any other value,
                // including the default -1 when the extra is missing, keeps the previous state.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        currentRouteState = AudioRouterState.HEADSET_DISCONNECTED;
                        HCLog.i("", "debug info HEADSET_DISCONNECTED");
                        break;
                    case 1:
                        currentRouteState = AudioRouterState.HEADSET_CONNECTED;
                        HCLog.i("", "debug info HEADSET_CONNECTED");
                        break;
                    default:
                        break;
                }
            } else {
                // The SCO audio state and becoming-noisy actions are in the filter but end here
                // without notifying.
                return;
            }
            // Every handled action reaches this point even when its extra matched no case. For
            // example, Bluetooth turning on sends the previous state again, unchanged.
            mAudioRouterNotify.onNotifyAudioRouterState(currentRouteState);
        }
    };

    /**
     * 解除监听听事件
     */
    public void unregisterOutputDevicesChangeObserver(Context context) {
        if (context != null) {
            context.unregisterReceiver(headsetAndBluetoothReceiver);
        }
    }

    private AudioRouterNotify mAudioRouterNotify;

    /**
     * 注册监听事件
     */
    public void registerOutputDevicesChangeObserver(Context context, AudioRouterNotify notify) {
        if (context == null || notify == null) {
            return;
        }

        // Each registration replaces the callback, so only the latest one is notified.
        mAudioRouterNotify = notify;

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        localIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        localIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        localIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        localIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Only senders that hold the BLUETOOTH permission can deliver broadcasts to this receiver.
        context.registerReceiver(headsetAndBluetoothReceiver, localIntentFilter, "android.permission.BLUETOOTH", null);
    }

    /**
     * The holder class is loaded, and the instance built, only when getInstance first reads the
     * field; class initialization makes this creation happen once.
     */
    private static class WLAudioRouterManagerHolder {
        private static WLAudioRouterManager routerManager = new WLAudioRouterManager();
    }

    public static WLAudioRouterManager getInstance() {
        return WLAudioRouterManagerHolder.routerManager;
    }

    /**
     * 获取当前已连接的外部设备
     * @return 根据枚举值状态（蓝牙或有线耳机）
     */
    public AudioDeviceConnection isHeadSetOrBluetoothConnect (final Context context) {
        if (context == null) {
            // A null context returns null rather than CONNECTION_NULL, so callers must handle both
            // values.
            return null;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean blueToothConnected = false;
        if (adapter != null) {
            // Any profile state other than disconnected, including connecting or disconnecting,
            // counts as connected.
            blueToothConnected = adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED;
        }
        boolean audioIsConnected = audioManager.isWiredHeadsetOn();
        AudioDeviceConnection connection = AudioDeviceConnection.CONNECTION_NULL;
        // A wired headset wins: when both are present, the result is CONNECTION_HEADSET.
        if (audioIsConnected) {
            connection = AudioDeviceConnection.CONNECTION_HEADSET;
        } else if (blueToothConnected) {
            connection = AudioDeviceConnection.CONNECTION_BLUETOOTH;
        }
        return connection;
    }

    public interface AudioRouterNotify {
        void onNotifyAudioRouterState(final AudioRouterState audioRouterState);
    }
}
