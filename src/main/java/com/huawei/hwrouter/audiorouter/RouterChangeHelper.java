/*
 * Applies an output mode to the Android AudioManager. Speaker and earpiece are chosen through
 * setSpeakerphoneOn, and Bluetooth through starting or stopping SCO. AudioRouteChangeWithMode maps
 * the AudioRouterConstant modes to these calls and ignores unlisted values. The constructor reads
 * wired and Bluetooth headset state once; after that, only the setters change those flags.
 */
package com.huawei.hwrouter.audiorouter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;

/**
 * 音频输出的真正实现进行切换的地方
 */
public class RouterChangeHelper {


    private static String TAG = "RouterChangeHelper ";
    private AudioManager audioManager;
    private boolean isWireHeadSetConnected;//有线耳机状态
    private boolean isBluetoothHeadSetConnected;//蓝牙状态
    private boolean _startSco = false;

    public RouterChangeHelper(AudioManager audioManager) {


        this.audioManager = audioManager;

        // BluetoothAdapter.getDefaultAdapter returns null on devices without Bluetooth. Any
        // exception here resets both flags to false, including a wired state that was already
        // read.
        try {
            isWireHeadSetConnected = audioManager.isWiredHeadsetOn();
            isBluetoothHeadSetConnected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothAdapter.STATE_DISCONNECTED;

        } catch (Exception e) {
            LogUI.e(TAG, "getProfileConnectionState error: " + e.getMessage());
            isBluetoothHeadSetConnected = false;
            isWireHeadSetConnected = false;
        }
        LogUI.i(TAG, "isWireHeadSetConnected : " + isWireHeadSetConnected);
        LogUI.i(TAG, "isBluetoothHeadSetConnected : " + isBluetoothHeadSetConnected);
    }


    /**
     * 切换模式
     *
     * @param mode 音频输出的模式
     */
    public void AudioRouteChangeWithMode(int mode) {
        // MODE_EARPIECE is served by changeSpeakerPhone; unlisted modes fall through and change
        // nothing.
        switch (mode) {
            case AudioRouterConstant.MODE_SPEAKER:
                changeToSpeakerMode();
                break;
            case AudioRouterConstant.MODE_EARPIECE:
                changeSpeakerPhone();
                break;
            case AudioRouterConstant.MODE_HEADSET:
                changeToHeadsetMode();
                break;
            case AudioRouterConstant.MODE_BLUETOOTH:
                changeToBlueTooth();
                break;
        }
    }


    /**
     * 切换到听筒
     */
    public void changeSpeakerPhone() {
        LogUI.i(TAG, "changeSpeakerPhone create ");
        // Only turns the speakerphone off; unlike the speaker and headset paths, it does not stop
        // SCO first.
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到扬声器
     */
    public void changeToSpeakerMode() {
        LogUI.i(TAG, "changeToSpeakerMode create ");
        // SCO is stopped before enabling the speaker, so audio is not left on a Bluetooth link.
        enableBluetooth(0);
        audioManager.setSpeakerphoneOn(true);
        LogUI.i(TAG, "changeToHeadsetMode setSpeakerphoneOn done ");
    }

    /**
     * 切换到耳机（有线耳机）的模式
     */
    public void changeToHeadsetMode() {

        LogUI.i(TAG, "changeToHeadsetMode create ");
        enableBluetooth(0);
        // Stops SCO and turns the speakerphone off, leaving the system to route audio to the
        // plugged wired headset.
        audioManager.setSpeakerphoneOn(false);
        LogUI.i(TAG, "changeToHeadsetMode setSpeakerphoneOff done ");
    }


    /**
     * 切换到蓝牙模式
     */
    public void changeToBlueTooth() {
        LogUI.i(TAG, "changeToBlueTooth!!");
        // Goes through setBluetoothScoService, so SCO actually starts only during a call.
        enableBluetooth(1);
    }


    public int enableBluetooth(int mode) {
        LogUI.i(TAG, "====>enableBluetooth mode: " + mode);
        return setBluetoothScoService(mode);
    }

    /**
     * 设置蓝牙
     *
     * @param mode 1 启动蓝牙SCO（仅通话中），0 关闭蓝牙SCO
     * @return 始终返回0
     */
    public int setBluetoothScoService(int mode) {

        // Mode 1 outside a call, and any mode other than 0 or 1, make no AudioManager call; the
        // return value is 0 in every case.
        if (mode == 1 && HWAudioManager.getInstance().getInCall()) {
            this.audioManager.startBluetoothSco();
            LogUI.i(TAG, "setBluetoothScoService 启动蓝牙 ");
        } else if (mode == 0) {
            this.audioManager.stopBluetoothSco();
            LogUI.i(TAG, "setBluetoothScoService 关闭蓝牙 ");

        }

        return 0;
    }


    /**
     * Sets only AudioManager's SCO-on flag, separately from starting or stopping the SCO
     * connection; modes other than 0 and 1 do nothing.
     */
    public void enableBluetoothSco(int mode) {
        if (mode == 0) {
            this.audioManager.setBluetoothScoOn(false);
        } else if (mode == 1) {
            this.audioManager.setBluetoothScoOn(true);
        }
    }

    public void setBluetoothA2dpOn() {
        LogUI.i(TAG, "setBluetoothA2dpOn ");

        try {
            this.audioManager.setBluetoothScoOn(false);
            this.audioManager.stopBluetoothSco();
            LogUI.i(TAG, "setBluetoothA2dpOn isBluetoothScoOn = " + audioManager.isBluetoothScoOn());
            // Blocks the calling thread for 500 ms before setRouting. If the sleep is interrupted,
            // the stack trace is printed and setRouting is skipped.
            Thread.sleep(500);
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_BLUETOOTH_A2DP, AudioManager.ROUTE_BLUETOOTH_SCO);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isWireHeadSetConnected() {
        return isWireHeadSetConnected;
    }

    /**
     * Callers must keep these flags current, since the constructor reads device state only once.
     */
    public void setWireHeadSetConnected(boolean wireHeadSetConnected) {
        isWireHeadSetConnected = wireHeadSetConnected;
    }

    public boolean isBluetoothHeadSetConnected() {
        return isBluetoothHeadSetConnected;
    }

    public void setBluetoothHeadSetConnected(boolean bluetoothHeadSetConnected) {
        isBluetoothHeadSetConnected = bluetoothHeadSetConnected;
    }


    /**
     * 是否外接设备连接(耳机等)
     *
     * @return 外接设备连接的状态
     */
    private int isHeadSetOrBluetoothConnect() {

        // A wired headset takes precedence: when both flags are true, HEADSET_CONNECTED is
        // returned.
        if (isWireHeadSetConnected) {//有线耳机已连接
            return AudioRouterConstant.HEADSET_CONNECTED;
        } else if (isBluetoothHeadSetConnected) {//蓝牙耳机已连接
            return AudioRouterConstant.BLUETOOTH_CONNECTED;
        }
        return AudioRouterConstant.NO_PLUGIN_CONNECTED;
    }

}
