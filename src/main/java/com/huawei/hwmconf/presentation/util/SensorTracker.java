/*
 * Drives a full-screen BlackActivity from the proximity sensor during calls and conferences. Once
 * registered, each proximity event becomes a near flag that is passed with the current activity to
 * setScreenBacklight. That method starts BlackActivity when near and a call or conference is
 * connected with no screen sharing. It sends a finish broadcast when far, when the app leaves the
 * foreground or in audio float mode. The blackActivity field records whether this class started
 * the screen, so starts and finishes are not repeated.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.view.activity.BlackActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

/**
 * 距离传感器
 */
public class SensorTracker implements SensorEventListener {
    public static final String BLACK_ACTIVITY_FINISH = "com.huawei.blackActivityFinish";

    private static final String TAG = SensorTracker.class.getSimpleName();

    private volatile static SensorTracker instance;

    private SensorManager sm;

    private Sensor distanceSensor;

    private boolean blackActivity = false;

    private boolean near = false;

    private boolean hasRegistered = false;

    private boolean isShowBlackActivity = false;

    /**
     * Looks up the system proximity sensor once. The tracker is a single shared instance built
     * from the application context.
     */
    private SensorTracker(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        distanceSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Uses double-checked locking on a volatile field. The unsynchronized read avoids locking
     * after creation, and the second check inside the lock stops two racing threads from building
     * two trackers.
     */
    public static SensorTracker getInstance() {
        if (instance == null) {
            synchronized (SensorTracker.class) {
                if (instance == null) {
                    instance = new SensorTracker(Utils.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * The hasRegistered flag keeps repeated calls from registering this listener twice.
     */
    public void registerSensor(Activity activity) {
        HCLog.i(TAG, "registerSensor");
        if(hasRegistered){
            HCLog.i(TAG, "Sensor Tracker Registed");
            return ;
        }
        hasRegistered = true;
        sm.registerListener(this, distanceSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Clears the black screen after unregistering, so stopping proximity tracking never leaves the
     * screen blacked out. Without an earlier register it does nothing.
     */
    public void unRegisterSensor(Activity activity) {
        HCLog.i(TAG, "unRegisterSensor");
        if(!hasRegistered){
            HCLog.i(TAG, "Sensor Tracker unRegisted");
            return ;
        }
        hasRegistered = false;
        sm.unregisterListener(this);
        setScreenBacklight(false, activity);
    }

    private synchronized void handleProximityChange(SensorEvent event) {
        // Near means a reading from 0 up to, but not including, the sensor's maximum range. With a
        // 5 cm maximum, 0 is near and 5 is far.
        near = event.values[0] >= 0 && event.values[0] < event.sensor.getMaximumRange();
        setScreenBacklight();
    }

    private synchronized void setScreenBacklight() {
        setScreenBacklight(near, HCActivityManager.getInstance().getCurrentActivity());
    }

    /**
     * 设置黑屏
     *
     * @param isOpen 是否黑屏
     * @param activity 上下文
     */
    public void setScreenBacklight(boolean isOpen, Activity activity) {
        // Without a current activity there is nothing to start from or broadcast with, so the
        // event is dropped.
        if (activity == null) {
            return;
        }
        if (!ConfUIConfig.getInstance().isForeground() || FloatWindowsManager.getInstance().isAudioFloatMode()) {
            // 所有悬浮窗 停止返回
            finishBlackActivity(activity);

            return;
        }

        if (isOpen && !blackActivity) {
            // While any screen is being shared, sent or received, the black screen is not shown
            // even when near.
            if(SDK.getScreenShareApi().isScreenSharing() || SDK.getDataConfApi().getShareReceivingState().isOtherSharing()){
                return ;
            }
            if(SDK.getCallApi().isCallConnected() || SDK.getConfStateApi().getConfIsConnected()){
                // The flag is set before starting, so further near events do nothing until a far
                // event clears it.
                blackActivity = true;
                BlackActivity.setShow(true);
                startBlackActivity(activity);
            }
        } else if (!isOpen && blackActivity) {
            blackActivity = false;
            BlackActivity.setShow(false);
            finishBlackActivity(activity);
        }
    }

    private void startBlackActivity(Activity activity) {
        isShowBlackActivity = true;
        Intent intent = new Intent();
        intent.setClass(activity, BlackActivity.class);
        activity.startActivity(intent);
        // Passing zero for both animations makes the black screen appear and vanish with no
        // transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Only broadcasts BLACK_ACTIVITY_FINISH locally, and closing is left to whichever receiver
     * listens for that action.
     */
    public void finishBlackActivity(Activity activity) {
        isShowBlackActivity = false;
        Intent intent = new Intent();
        intent.setAction(BLACK_ACTIVITY_FINISH);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Only proximity events are handled, and other sensor types fall through to the empty
        // default.
        switch(sensor.getType()) {
            case Sensor.TYPE_PROXIMITY:
                handleProximityChange(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Reflects the start and finish requests made here, not whether the activity is actually on
     * screen.
     */
    public boolean isBlackActivityShow() {
        return isShowBlackActivity;
    }
}
