/*
 * Shared integer and string constants that the routing classes compare against; several names
 * share one value.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * 常量类，音频输入输出的常量
 */

public class AudioRouterConstant {

    /**
     * Broadcast action string defined by the Android Bluetooth headset profile.
     */
    public static final String ACTION_BLUETOOTH_AUDIO_STATE_CHANGED = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED";


    public static final int PLUGIN_INSERT = 1;
    public static final int PLUGIN_EXTRACT = 0;
    //连接的设备
    public static final int NO_PLUGIN_CONNECTED = 0;
    /**
     * Return values of RouterChangeHelper's connection check.
     */
    public static final int HEADSET_CONNECTED = 1;
    public static final int BLUETOOTH_CONNECTED = 2;
    //不能切换的标志
    public static final int MODE_NO_NEED_CHANGE = -1;
    /**
     * Same value as MODE_NO_NEED_CHANGE, which AudioDirector returns when no switch is needed.
     */
    public static final int MODE_AUTO = -1;

    // 音频输出模式
    public static final int MODE_CONF = 0;
    public static final int MODE_IM = 1;
    /**
     * Numeric order is relied on: AudioDirector treats modes above MODE_EARPIECE as external
     * devices and init inputs 0 and 1 as the fallback.
     */
    public static final int MODE_SPEAKER = 0;
    public static final int MODE_EARPIECE = 1;
    public static final int MODE_HEADSET = 2;
    public static final int MODE_BLUETOOTH = 3;


}
