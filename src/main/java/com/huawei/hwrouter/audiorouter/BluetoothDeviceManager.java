/*
 * Keeps a duplicate-free list of Bluetooth device addresses so callers can tell whether any device
 * is still tracked. Adds and deletes ignore null or empty addresses and repeated requests.
 * canStopBluetooth reports true only once the list is empty. The class has no synchronization.
 */
package com.huawei.hwrouter.audiorouter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备管理，用于跟踪蓝牙设备的添加和清除
 */
public class BluetoothDeviceManager {

    private static String TAG = "BluetoothDeviceManager ";

    /**
     * add refuses duplicates, so each address appears at most once and one delete fully removes
     * it.
     */
    private List<String> mBluetoothDevices = new ArrayList<String>();


    /**
     * 添加物理地址
     *
     * @param physicalAddress 物理地址
     */
    public void addBluetoothDevice(String physicalAddress) {

        // TextUtils.isEmpty covers both null and "", so neither is ever stored.
        if (TextUtils.isEmpty(physicalAddress)) {
            LogUI.i(TAG, "物理地址无效");
            return;
        }
        if (mBluetoothDevices.contains(physicalAddress)) {
            LogUI.i(TAG, "该物理地址已存在");
            return;

        }
        LogUI.i(TAG, "物理地址 = " + physicalAddress);
        mBluetoothDevices.add(physicalAddress);
    }


    /**
     * 删除物理地址
     *
     * @param physicalAddress 物理地址
     */
    public void deleteBluetoothDevice(String physicalAddress) {
        if (TextUtils.isEmpty(physicalAddress)) {
            LogUI.i(TAG, "物理地址无效");
            return;
        }
        if (!mBluetoothDevices.contains(physicalAddress)) {
            LogUI.i(TAG, "该物理地址不存在");
            return;

        }
        LogUI.i(TAG, "物理地址 = " + physicalAddress);
        // With a String argument this is List.remove(Object), which removes by equality rather
        // than by index.
        mBluetoothDevices.remove(physicalAddress);
    }


    /**
     * 清空物理地址
     */
    public void clearBluetoothDevice() {

        LogUI.i(TAG, "清空物理地址");
        mBluetoothDevices.clear();
    }


    /**
     * 是否能关闭蓝牙
     *
     * @return 能否关闭
     */
    public boolean canStopBluetooth() {
        // Returns true after clearBluetoothDevice or after every added address has been deleted.
        if (mBluetoothDevices.size() == 0) {
            LogUI.i(TAG, "canStopBluetooth = true !");
            return true;
        } else {
            LogUI.i(TAG, "canStopBluetooth mBluetoothDevices.size() = " + mBluetoothDevices.size());
            return false;
        }

    }
}
