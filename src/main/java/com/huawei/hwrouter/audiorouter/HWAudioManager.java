/*
 * Keeps one process-wide controller that tracks wired-headset, Bluetooth-headset and call state
 * and turns each change into an audio output route. Broadcast receivers for headset plug,
 * Bluetooth adapter and headset events, and phone state pass each event to AudioDirector, which
 * returns a target mode or MODE_NO_NEED_CHANGE. A real mode is applied by wrapping it in a
 * DeviceReceiver command run through DeviceInvoker, and registered listeners are told under
 * mRouterChangeLock. init must run before anything else, because it creates the AudioManager,
 * RouterChangeHelper and AudioDirector that every other method dereferences. The isInCall flag,
 * changed through setInCall, decides whether a Bluetooth route uses enableBluetooth(1) in
 * communication mode or A2DP in normal mode.
 */
package com.huawei.hwrouter.audiorouter;

import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_BLUETOOTH;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_HEADSET;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_NO_NEED_CHANGE;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.MODE_SPEAKER;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.PLUGIN_EXTRACT;
import static com.huawei.hwrouter.audiorouter.AudioRouterConstant.PLUGIN_INSERT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hwrouter.audiorouter.command.DeviceConcreteCommand;
import com.huawei.hwrouter.audiorouter.command.DeviceInvoker;
import com.huawei.hwrouter.audiorouter.command.DeviceReceiver;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HWAudioManager {
    
    /**
     * Created lazily by getInstance under the class lock, so the process holds at most one
     * instance.
     */
    private static HWAudioManager mHWAudioManager;

    private static String TAG = "HWAudioManager ";

    /**
     * Only the three flags are set here; the context, AudioManager, helper and director stay null
     * until init reaches innerInit.
     */
    private HWAudioManager()
    {
        hasInit = false;
        isInCall = false;
        needRestartBluetooth = false;
    }

    /**
     * The whole check-and-create step runs under the class monitor, so two threads calling at once
     * still get the same object and the constructor runs once.
     */
    public static HWAudioManager getInstance()
    {
        synchronized (HWAudioManager.class)
        {
            if (mHWAudioManager == null)
                mHWAudioManager = new HWAudioManager();
            return mHWAudioManager;
        }
    }

    /**
     * Set by the first init call; every later init returns early, so its context and loudSpeakMode
     * are ignored.
     */
    private boolean hasInit;
    
    /**
     * Written only by setInCall, but read from receiver callbacks, BlueToothThread and timer
     * tasks, so the value seen there is whatever it holds when they run.
     */
    private boolean isInCall;

    /**
     * When true, the next Bluetooth audio-disconnected broadcast clears it and reapplies the
     * director's current route once.
     */
    private boolean needRestartBluetooth; // 安卓9获取active状态的蓝牙优化

    private RouterChangeHelper mRouterChangeHelper;
    
    private Context mContext;
    
    public AudioManager audioManager;
    
    private BluetoothDeviceManager mBluetoothDeviceManager;

    public AudioDirector audioDirector;

    /**
     * Every iteration and add/remove in this class holds mRouterChangeLock. Listeners are called
     * while that lock is held and the list is being iterated, so a listener must not add or remove
     * listeners from inside onAudioRouterChanged, because the ArrayList iterator would then fail.
     */
    public List<AudioRouterChangeReceiver> routerChangeListeners = new ArrayList<AudioRouterChangeReceiver>();

    private Object mRouterChangeLock = new Object();

    /**
     * Both actions are matched by their string values, so onReceive compares getAction() against
     * these fields and not against SDK constants.
     */
    private static String ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
    private static String AUDIO_STATE_CHANGED = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";
    
    // 监听有线耳机和蓝牙状态的广播
    private BroadcastReceiver headsetAndBluetoothReceiver = new BroadcastReceiver()
    {
        // Each branch updates the helper's connection flags, asks the director for a route, and
        // applies it when it is not MODE_NO_NEED_CHANGE; at the end, listeners are told only if
        // the branch set needToNotify.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null) {
                LogUI.e(TAG, "intent is null return ");
                return;
            }
            LogUI.i(TAG, "headsetAndBluetoothReceiver : " + intent);

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                LogUI.e(TAG, "action is null or 0-length return ");
                return;
            }
            // Every branch that sets needToNotify also assigns output first, so listeners never
            // receive this -1. They can still receive MODE_NO_NEED_CHANGE, because the notify step
            // does not check output.
            int output = -1;
            boolean needToNotify = false;
            
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (bluetoothState) {
                // The connection flag is cleared before the director is asked, so the extract
                // decision sees Bluetooth as gone. enableBluetooth(0) runs before the new route is
                // applied.
                case BluetoothAdapter.STATE_OFF: {// 蓝牙关闭
                    needToNotify = true;
                    mBluetoothDeviceManager.clearBluetoothDevice();
                    mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                    output = audioDirector.devicePlugForChange(MODE_BLUETOOTH, PLUGIN_EXTRACT);
                    LogUI.i(TAG, "audioLog: 蓝牙关闭 devicePlugForChange, output = " + output);
                    mRouterChangeHelper.enableBluetooth(0);
                    if (output != MODE_NO_NEED_CHANGE) {
                        AudioRouteChangeWithMode(output);
                    }
                    LogUI.i(TAG, "debug info 蓝牙关闭");
                    break;
                }
                // Turning the adapter on only logs; a headset that connects afterwards arrives as
                // a connection or active-device broadcast.
                case BluetoothAdapter.STATE_ON:// 蓝牙打开
                    LogUI.i(TAG, "debug info 蓝牙打開");
                    break;
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                LogUI.i(TAG, "ACTION_CONNECTION_STATE_CHANGED state = " + state);
                StringBuilder sb = new StringBuilder();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Below API 28 the disconnect is handled here. From API 28 on, only the log runs,
                // and the active-device broadcast with a null device does the routing, so one
                // disconnect is not handled twice.
                if (state == BluetoothHeadset.STATE_DISCONNECTED) {//蓝牙耳机断开
                    if (Build.VERSION.SDK_INT < 28) {
                        needToNotify = true;
                        mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                        output = audioDirector.devicePlugForChange(MODE_BLUETOOTH, PLUGIN_EXTRACT);
                        LogUI.i(TAG, "audioLog: 蓝牙耳机断开 devicePlugForChange output = " + output);
                        mRouterChangeHelper.enableBluetooth(0);
                        if (output != MODE_NO_NEED_CHANGE) {
                            AudioRouteChangeWithMode(output);
                        }
                    }

                    if (device == null) {
                        sb.append("ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机断开 !");
                    } else {
                        sb.append("ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机断开 ， 蓝牙设备地址 = ").append(device.getAddress());
                    }
                    LogUI.i(TAG, sb.toString());
                } else if (state == BluetoothHeadset.STATE_CONNECTED) {
                    sb.append("ACTION_CONNECTION_STATE_CHANGED 蓝牙耳机连接,Android 版本是否小于9？ = ").append(Build.VERSION.SDK_INT < 28);
                    sb.append(" ， 蓝牙设备地址 = ").append(device.getAddress());

                    LogUI.i(TAG, sb.toString());
                    // 高版本依赖 ACTION_ACTIVE_DEVICE_CHANGED
                    if (Build.VERSION.SDK_INT < 28) {
                        mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                        new BlueToothThread().start();
                    }
                }
            } else if (action.equals(ACTION_ACTIVE_DEVICE_CHANGED)) {
                // On older versions connection changes are already handled by the connection-state
                // branch, so this broadcast is dropped without notifying anyone.
                if (Build.VERSION.SDK_INT < 28) {
                    LogUI.i(TAG, "ACTION_ACTIVE_DEVICE_CHANGED Android 9 以下版本，不需要关注");
                    return;
                }

                StringBuilder sb = new StringBuilder();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A non-null device means a headset became active and is handled like a connect. A
                // null device means none is active and is handled like an extraction. Here the
                // route is applied before enableBluetooth(0), the reverse of the adapter-off
                // branch.
                if (device != null) {
                    mRouterChangeHelper.setBluetoothHeadSetConnected(true);
                    new BlueToothThread().start();
                    sb.append("ACTION_ACTIVE_DEVICE_CHANGED 带上蓝牙耳机 address = ").append(device.getAddress());
                } else {
                    needToNotify = true;
                    mRouterChangeHelper.setBluetoothHeadSetConnected(false);
                    output = audioDirector.devicePlugForChange(MODE_BLUETOOTH, PLUGIN_EXTRACT);
                    sb.append("ACTION_ACTIVE_DEVICE_CHANGED 摘除蓝牙耳机 devicePlugForChange output = ").append(output);
                    if (output != MODE_NO_NEED_CHANGE) {
                        AudioRouteChangeWithMode(output);
                    }
                    mRouterChangeHelper.enableBluetooth(0);
                }
                LogUI.i(TAG, sb.toString());
            } else if (action.equals(AUDIO_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                LogUI.i(TAG, "AUDIO_STATE_CHANGED state ：" + state + ", needRestartBluetooth = " + needRestartBluetooth);
                // Acts only on the audio-disconnected state, and only while needRestartBluetooth
                // is set. The flag is cleared first, so repeated broadcasts reapply the route at
                // most once per setting. Listeners are not told.
                if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && needRestartBluetooth) {
                    needRestartBluetooth = false;
                    output = audioDirector.getAudioRouter();
                    LogUI.i(TAG, "AUDIO_STATE_CHANGED 关闭蓝牙再次重启, getAudioRouter() output == " + output);
                    if (output != MODE_NO_NEED_CHANGE) {
                        AudioRouteChangeWithMode(output);
                    }
                }
            } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The plug extra is 1 for insert and 0 for removal. Any other value, including the
                // default -1, falls through the switch and leaves needToNotify false.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                case 1:
                    // 耳机插入广播
                    needToNotify = true;
                    mRouterChangeHelper.setWireHeadSetConnected(true);
                    // Bluetooth is switched off before the director picks the new route, so the
                    // wired headset is not competing with an open Bluetooth path.
                    if (mRouterChangeHelper.isBluetoothHeadSetConnected()) {// 连上耳机时，如果有蓝牙存在，需要断开蓝牙
                        LogUI.i(TAG, "debug info 连上耳机，如果有蓝牙存在，需要断开蓝牙");
                        mRouterChangeHelper.enableBluetooth(0);
                    }
                    output = audioDirector.devicePlugForChange(MODE_HEADSET, PLUGIN_INSERT);
                    LogUI.i(TAG, "audioLog: 插入耳机devicePlugForChange" + output);
                    if (output != MODE_NO_NEED_CHANGE) {
                        AudioRouteChangeWithMode(output);
                    }
                    LogUI.i(TAG, "debug info 插入耳机");
                    break;
                case 0:
                    // 耳机断开或拔出广播
                    if (audioManager.isWiredHeadsetOn()) {
                        LogUI.i(TAG, "audioLog: 拔出耳机,实际上耳机还连接，直接返回");
                        return;
                    }
                    needToNotify = true;
                    mRouterChangeHelper.setWireHeadSetConnected(false);
                    output = audioDirector.devicePlugForChange(MODE_HEADSET, PLUGIN_EXTRACT);
                    if (output != MODE_NO_NEED_CHANGE) {
                        // Outside a call, switching to Bluetooth must not open SCO. Listeners are
                        // still notified below, since the wired flag was already cleared.
                        if (output == MODE_BLUETOOTH && !isInCall) {// 切到蓝牙耳机但不在通话中，不需要打开sco通道
                            LogUI.i(TAG, "拔出耳机,但是并不再会议中，不需要打开sco通道, output = " + output + ", isInCall = " + isInCall);
                        } else {
                            AudioRouteChangeWithMode(output);
                        }
                    }
                    LogUI.i(TAG, "audioLog: 拔出耳机 devicePlugForChange = " + output);
                    break;
                }
            }

            // Listeners run on the broadcast thread while the lock is held, so a slow listener
            // delays both later broadcasts and add/remove calls.
            if (needToNotify) {
                LogUI.i(TAG, "Notify to business, output ===  " + output);
                synchronized(mRouterChangeLock) {
                    Iterator<AudioRouterChangeReceiver> iterator = routerChangeListeners.iterator();
                    while (iterator.hasNext()) {
                        AudioRouterChangeReceiver actionReceiver = iterator.next();
                        actionReceiver.onAudioRouterChanged(output);
                    }
                }
            }
        }
    };

    // 监听手机通话状态
    private BroadcastReceiver PhoneStateReceiver = new BroadcastReceiver() {        
        // Registered only while setInCall has marked a call active. Outgoing-call broadcasts
        // return at once. Other broadcasts read the state from TelephonyManager rather than from
        // intent extras, and only the idle state does anything.
        @Override        
        public void onReceive(Context context, Intent intent) {
            LogUI.i(TAG, "on phone state receive");
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
                LogUI.i(TAG, "on call outgoing");
                return;
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取电话服务
            switch (telephony.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                LogUI.i(TAG, "CallState -> CALL_STATE_RINGING");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUI.i(TAG, "CallState -> CALL_STATE_OFFHOOK");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                LogUI.i(TAG, "CallState -> CALL_STATE_IDLE");
                // When the call ends during our own call session, the route is restored after a
                // delay. For Bluetooth, after 1000 ms the mode goes to communication and
                // enableBluetooth(1) runs. Any other real route is reapplied after 2000 ms. Each
                // case creates its own Timer.
                if (isInCall) {
                    final int output = audioDirector.getAudioRouter();
                    if (output == MODE_BLUETOOTH) {// 挂断电话后重新打开蓝牙通道
                        TimerTask task = new TimerTask() {
                            public void run() {
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                mRouterChangeHelper.enableBluetooth(1);
                                LogUI.i(TAG, "CallState -> CALL_STATE_IDLE，output == " + output +
                                    ", need to RestartRouter !!");
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 1000);
                    } else if (output != MODE_NO_NEED_CHANGE && output != MODE_BLUETOOTH) {
                        TimerTask task = new TimerTask() {
                            public void run() {
                                AudioRouteChangeWithMode(output);
                                LogUI.i(TAG, "CallState -> CALL_STATE_IDLE，output == " + output +
                                    ", need to RestartRouter !!");
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(task, 2000);
                    }
                } else {
                    setInCall(false);
                    // Waits 2000 ms on a new thread and then reapplies the director's route,
                    // unless it is MODE_NO_NEED_CHANGE or Bluetooth.
                    Thread thread = new Thread(new Runnable() {
                         public void run() {
                             try {
                                 Thread.sleep(2000);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                             int output = audioDirector.getAudioRouter();
                             LogUI.i(TAG, "CALL_STATE_IDLE, getAudioRouter() output == " + output);
                             if (output == MODE_NO_NEED_CHANGE || output == MODE_BLUETOOTH) {
                                 return;
                             }
                             AudioRouteChangeWithMode(output);
                         }
                     });
                    thread.start();
                }
                break;
            }
        }
    };

    /**
     * Runs on its own thread because it sleeps for 2 s. Listeners are notified only when the
     * director returns a real mode. After the sleep, isInCall is read again, so a call that starts
     * or ends during the wait is taken into account.
     */
    private class BlueToothThread extends Thread
    {
        public void run()
        {
            // 蓝牙连接后通知业务，延时2s后再根据通话状态设置蓝牙通道
            int output = audioDirector.devicePlugForChange(MODE_BLUETOOTH, PLUGIN_INSERT);
            LogUI.i(TAG, "BlueToothThread output = " + output);
            if (output != MODE_NO_NEED_CHANGE) {
                synchronized(mRouterChangeLock) {
                    LogUI.i(TAG, "BlueToothThread notify to business, output = " + output + " , routerChangeListeners size = " + routerChangeListeners.size());
                    Iterator<AudioRouterChangeReceiver> iterator = routerChangeListeners.iterator();
                    while (iterator.hasNext()) {
                        AudioRouterChangeReceiver actionReceiver = iterator.next();
                        actionReceiver.onAudioRouterChanged(output);
                    }
                }
            }

            try {
                sleep(2000);
                LogUI.i(TAG, "BlueToothThread isInCall = " + isInCall);
                if (isInCall) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    mRouterChangeHelper.enableBluetooth(1);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    mRouterChangeHelper.setBluetoothA2dpOn();
                }
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * Registered on the application context with the Bluetooth permission, so only broadcasters
     * that hold that permission reach headsetAndBluetoothReceiver.
     */
    private void registerOutputDevicesChangeObserver() {
        LogUI.i(TAG, "registerOutputDevicesChangeObserver");
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        filter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙状态事件
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED); // 蓝牙耳机连接状态
        filter.addAction(ACTION_ACTIVE_DEVICE_CHANGED); // 新版本，安卓蓝牙耳机回调
        filter.addAction(AUDIO_STATE_CHANGED); // 蓝牙耳机音频连接状态

        mContext.getApplicationContext().registerReceiver(headsetAndBluetoothReceiver, filter, "android.permission.BLUETOOTH", null);
    }

    /**
     * Called only from setInCall(true) and paired with unregisterPhoneStateReceiver in
     * setInCall(false). Because setInCall returns early when the flag does not change,
     * registration and unregistration alternate. This matters because unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private void registerPhoneStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction("android.intent.action.PHONE_STATE");
        mContext.getApplicationContext().registerReceiver(PhoneStateReceiver, filter);
    }

    private void unregisterPhoneStateReceiver() {
        mContext.getApplicationContext().unregisterReceiver(PhoneStateReceiver);
    }

    /**
     * Only the first call does any work. Later calls, even with a different loudSpeakMode, just
     * log and return.
     */
    public void init(Context context, int loudSpeakMode) {
        LogUI.i(TAG, "init : loudSpeakMode == " + loudSpeakMode);

        if (hasInit) {
            LogUI.i(TAG, "init : hasInit == true, loudSpeakMode == " + loudSpeakMode);
            return;
        }

        hasInit = true;
        innerInit(context, loudSpeakMode);
    }

    /**
     * A null logger is ignored, so the logger already set stays in use.
     */
    public void setLogger(IAudioRouterLogger audioRouterLogger) {
        if (audioRouterLogger != null) {
            LogUI.init(audioRouterLogger);
        }
    }

    /**
     * Nulls are ignored. ArrayList accepts duplicates, so a listener added twice is called twice
     * per change, and one remove deletes only one of the copies.
     */
    public void addRouterChangeListener(AudioRouterChangeReceiver audioRouterChangeListener) {
        if (audioRouterChangeListener == null) {
            return;
        }

        synchronized(mRouterChangeLock) {
            boolean result = routerChangeListeners.add(audioRouterChangeListener);
            LogUI.i(TAG, "addRouterChangeListener :" + result + " now number is : " + routerChangeListeners.size());
        }
    }

    public void removeRouterChangeListener(AudioRouterChangeReceiver audioRouterChangeListener) {
        if (audioRouterChangeListener == null) {
            return;
        }

        synchronized(mRouterChangeLock) {
            boolean result = routerChangeListeners.remove(audioRouterChangeListener);
            LogUI.i(TAG, "removeRouterChangeListener :" + result + " now number is : " + routerChangeListeners.size());
        }
    }

    /**
     * Reads the director's route and applies it once through calibration before returning it.
     * Calling this getter therefore also switches the output.
     */
    public int getAudioRouter() {
        calibration(); // 先校准一下状态
        return audioDirector.getAudioRouter();
    }

    /**
     * The director picks the next route for a user toggle. It is applied and broadcast to
     * listeners only when it is not MODE_NO_NEED_CHANGE.
     */
    public void changeAudioRouter() {
        int output = audioDirector.userClickForChange();
        LogUI.i(TAG, "changeAudioRouter : output === " + output);
        if (output != MODE_NO_NEED_CHANGE) {
            AudioRouteChangeWithMode(output);
            synchronized(mRouterChangeLock) {
                Iterator<AudioRouterChangeReceiver> iterator = routerChangeListeners.iterator();
                while (iterator.hasNext()) {
                    AudioRouterChangeReceiver actionReceiver = iterator.next();
                    actionReceiver.onAudioRouterChanged(output);
                }
            }
        }
    }

    /**
     * getAudioRouter already reapplies the current route. For example, with needSpeaker true and
     * output MODE_SPEAKER, the route is set again and listeners are told. With needSpeaker false
     * and output MODE_SPEAKER, it toggles through changeAudioRouter(). With needSpeaker false and
     * any other real route, only a log line is written.
     */
    public void changeAudioRouter(boolean needSpeaker) {
        int output = getAudioRouter();
        LogUI.i(TAG, "changeAudioRouter : output === " + output +", needSpeaker = " + needSpeaker);
        if (needSpeaker) {// 需要使用扬声器
            // 当前已是扬声器，重新设置一次并通知业务
            if (output == MODE_SPEAKER) {
                AudioRouteChangeWithMode(output);
                synchronized(mRouterChangeLock) {
                    Iterator<AudioRouterChangeReceiver> iterator = routerChangeListeners.iterator();
                    while (iterator.hasNext()) {
                        AudioRouterChangeReceiver actionReceiver = iterator.next();
                        actionReceiver.onAudioRouterChanged(output);
                    }
                }
            } else if (output != MODE_SPEAKER && output != MODE_NO_NEED_CHANGE){// 其他通路切换到扬声器
                changeAudioRouter();
            } else {
                LogUI.i(TAG, "changeAudioRouter : output === " + output + ", 逻辑异常");
                return;
            }
        } else {
            if (output != MODE_SPEAKER && output != MODE_NO_NEED_CHANGE) {
                LogUI.i(TAG, "当前非外放状态，无需切换！！ ");
            } else if (output == MODE_SPEAKER){// 扬声器
                changeAudioRouter();
            } else {
                LogUI.i(TAG, "changeAudioRouter : output === " + output + ", 逻辑异常");
                return;
            }
        }
    }
    
    public boolean isWireHeadSetConnected() {
        return mRouterChangeHelper.isWireHeadSetConnected();
    }

    public boolean isBluetoothHeadSetConnected() {
        return mRouterChangeHelper.isBluetoothHeadSetConnected();
    }

    /**
     * Same steps as the two-argument version, but the Bluetooth step runs whatever stream type the
     * call uses.
     */
    @Deprecated
    public void setInCall(boolean isInCall) {
        LogUI.i(TAG, "current setInCall status is : " + this.isInCall + ", now input setInCall status is : " + isInCall);
        // Repeating the current state returns before touching receivers, mode or focus. This keeps
        // phone-state registration balanced.
        if (this.isInCall == isInCall) {
            LogUI.i(TAG, "setInCall current setInCall status is same as input, so return!");
            return;
        }

        // The flag is stored before the receiver and mode changes, so any callback that runs
        // during them already sees the new state.
        this.isInCall = isInCall;
        if (isInCall) {
            registerPhoneStateReceiver();
        } else {
            unregisterPhoneStateReceiver();
        }
        setAudioMode(isInCall);
        setAudioFocus(isInCall);

        // Only a connected headset that already carries the route is switched: entering a call
        // passes 1 to enableBluetooth, and leaving one turns A2DP back on.
        if (isBluetoothHeadSetConnected() && audioDirector.getAudioRouter() == MODE_BLUETOOTH) {
            if (isInCall) {
                mRouterChangeHelper.enableBluetooth(1);
            } else {
                mRouterChangeHelper.setBluetoothA2dpOn();
            }
        }
    }

    /**
     * Mode, focus and receiver handling always follow isInCall. The Bluetooth channel switch runs
     * only when streamVoiceCall equals AudioManager.STREAM_VOICE_CALL.
     */
    public void setInCall(int streamVoiceCall, boolean isInCall) {
        LogUI.i(TAG, "current setInCall status is : " + this.isInCall + ", now input setInCall status is : " + isInCall + ", input setInCall mode :" + streamVoiceCall);
        if (this.isInCall == isInCall) {
            LogUI.i(TAG, "setInCall current setInCall status is same as input, so return!");
            return;
        }

        this.isInCall = isInCall;
        if (isInCall) {
            registerPhoneStateReceiver();
        } else {
            unregisterPhoneStateReceiver();
        }
        setAudioMode(isInCall);
        setAudioFocus(isInCall);

        // 只有当输入条件是普通的呼叫的时候，则对应处理，而对于 VOIP 这里则不处理
        if (streamVoiceCall == AudioManager.STREAM_VOICE_CALL && isBluetoothHeadSetConnected() && audioDirector.getAudioRouter() == MODE_BLUETOOTH) {// Audio output は Bluetoothheadset
            if (isInCall) {
                mRouterChangeHelper.enableBluetooth(1);
            } else {
                mRouterChangeHelper.setBluetoothA2dpOn();
            }
        }

    }

    public boolean getInCall() {
        return isInCall;
    }

    /**
     * True selects MODE_IN_COMMUNICATION, and false selects MODE_NORMAL.
     */
    public void setAudioMode(boolean isInCall) {
        if (isInCall) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
    
    /**
     * Unlike the other callers, this passes whatever the director returns straight to
     * AudioRouteChangeWithMode, without checking for MODE_NO_NEED_CHANGE first.
     */
    public void calibration() {
        int output = audioDirector.getAudioRouter();
        LogUI.i(TAG, "calibration : output === " + output);
        AudioRouteChangeWithMode(output);
    }

    /**
     * @param focus request audio focus true / false
     */
    public void setAudioFocus(boolean focus) {
        // Focus is requested with a null listener for the voice-call stream as a transient gain,
        // and a failed request is only logged. Releasing focus depends on the platform: below API
        // 14 it is abandon, request, abandon; on models whose name contains the checked string it
        // is request, then abandon; everywhere else it is a single abandon.
        if (focus) {
            int result = audioManager.requestAudioFocus(null,
                                           AudioManager.STREAM_VOICE_CALL,
                                           AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                LogUI.i(TAG," Rsequest AudioFocus failed!");
            }
        } else {
            if (Build.VERSION.SDK_INT < 14) {
                audioManager.abandonAudioFocus(null);
                audioManager.requestAudioFocus(null,
                                   AudioManager.STREAM_VOICE_CALL,
                                   AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                audioManager.abandonAudioFocus(null);
            } else {
                if (Build.MODEL.contains("MI-ONE")) {
                    audioManager.requestAudioFocus(null,
                                       AudioManager.STREAM_VOICE_CALL,
                                       AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    audioManager.abandonAudioFocus(null);
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            }
        }
    }

    /**
     * Every call builds a new receiver and command for the given mode, and the shared
     * DeviceInvoker runs it.
     */
    private void AudioRouteChangeWithMode(int output) {
        LogUI.i(TAG, "AudioRouteChangeWithMode start.");

        DeviceReceiver mDeviceReceiver = new DeviceReceiver(output, mRouterChangeHelper);
        DeviceConcreteCommand mDeviceConcreteCommand = new DeviceConcreteCommand(mDeviceReceiver);
        DeviceInvoker.getInstance().executeCommand(mDeviceConcreteCommand);
    }

    /**
     * AudioManager is fetched first because RouterChangeHelper takes it. The director must exist
     * before setRouter or initRouter uses it. Receivers are registered last, so no broadcast can
     * reach the handlers while these fields are still null.
     */
    private void innerInit(Context context, int loudSpeakMode)
    {
        mContext = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(
            Context.AUDIO_SERVICE);

        mRouterChangeHelper = new RouterChangeHelper(audioManager);

        audioDirector = new AudioDirector();
        mBluetoothDeviceManager = new BluetoothDeviceManager();

        // On API 28 and above with a headset reported connected, the initial route is decided
        // asynchronously once the headset profile proxy connects. That happens after
        // registerOutputDevicesChangeObserver below has already run.
        if (Build.VERSION.SDK_INT >= 28 && mRouterChangeHelper.isBluetoothHeadSetConnected()) {// 安卓9新增优化适配
            initRouter(loudSpeakMode);
        } else {
            setRouter(loudSpeakMode);
        }

        registerOutputDevicesChangeObserver();
    }

    /**
     * getProfileProxy returns at once, and setRouter runs later in onServiceConnected. If the
     * proxy is not a BluetoothHeadset, no initial route is set.
     */
    public void initRouter(int loudSpeakMode) {
        LogUI.i(TAG, "initRouter start");
        BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                LogUI.i(TAG, "getProfileProxy, onServiceDisconnected ");
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                LogUI.i(TAG, "getProfileProxy, onServiceConnected ");

                if (proxy instanceof BluetoothHeadset) {
                    BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                    try {
                        // getActiveDevice is looked up by reflection so the call compiles against
                        // older SDKs. Any failure is caught below, and setRouter then still runs
                        // with the connection flag as it was.
                        Class c = Class.forName("android.bluetooth.BluetoothHeadset");
                        Method m = c.getMethod("getActiveDevice");
                        LogUI.i(TAG, "getActiveDevice: ");
                        BluetoothDevice activeDevice = (BluetoothDevice) m.invoke(bluetoothHeadset);
                        // The connection flag is replaced by whether an active device exists, so a
                        // headset that is connected but not active is routed as if absent. If
                        // reflection fails, the catch runs setRouter with the flag left as it was.
                        mRouterChangeHelper.setBluetoothHeadSetConnected(activeDevice != null);

                        if (activeDevice != null) {
                            String activeDeviceName = activeDevice.getName();
                            LogUI.i(TAG, "active device name: " + activeDeviceName);
                        } else {
                            LogUI.i(TAG, "active device == null ");
                        }

                        setRouter(loudSpeakMode);
                    } catch (Exception e) {// 异常捕获，兼容老版本
                        e.printStackTrace();
                        LogUI.i(TAG, "initRouter error: " + e.getMessage());
                        setRouter(loudSpeakMode);
                    }
                }
            }
        };

        BluetoothAdapter.getDefaultAdapter().getProfileProxy(mContext, serviceListener, BluetoothProfile.HEADSET);
    }

    /**
     * Builds the list of available outputs for director.init. The first entry is 1 or 0 depending
     * on loudSpeakMode, then 2 is added for a wired headset and 3 for a Bluetooth headset.
     * Example: loudSpeakMode -1 with the speakerphone off gives 1, and with only a wired headset
     * the list is [1, 2].
     */
    private void setRouter(int loudSpeakMode) {
        boolean isWireHeadSetConnected = mRouterChangeHelper.isWireHeadSetConnected();
        boolean isBluetoothHeadSetConnected = mRouterChangeHelper.isBluetoothHeadSetConnected();
        ArrayList<Integer> outputDevices = new ArrayList<Integer>();

        // Any negative value means the caller did not force a choice, so the current speakerphone
        // state decides: on gives 0, off gives 1. A positive value other than 1, such as 2, also
        // takes the else branch and adds 0.
        if (loudSpeakMode <= -1) {// 没有强制指定系统路由走向
            boolean isSpeakerOn = audioManager.isSpeakerphoneOn();
            LogUI.i(TAG, "init : isSpeakerphoneOn == " + isSpeakerOn);
            loudSpeakMode = isSpeakerOn ? 0 : 1;
        }

        if (loudSpeakMode == 1) {
            outputDevices.add(1);
        } else {
            outputDevices.add(0);
        }

        if (isWireHeadSetConnected) {// 有线耳机连接
            outputDevices.add(2);
        }

        if (isBluetoothHeadSetConnected) {// 蓝牙耳机连接
            outputDevices.add(3);
        }
        
        // The director's starting route is applied here only when it is 0 or 1; any other result
        // is left as it is.
        int output = audioDirector.init(outputDevices);
        LogUI.i(TAG, "init : output == " + output + " ,loudSpeakMode == " + loudSpeakMode);
        if (output == 0
            || output == 1) {
            if (loudSpeakMode != -1) {
                LogUI.i(TAG, "init : AudioRouteChangeWithMode ");
                AudioRouteChangeWithMode(output);
            }
        }
    }

}
