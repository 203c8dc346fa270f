package com.huawei.hwmsdk.jni.callback;

/**
 * Listener type of the ConfDevice module's results; the results themselves reach the callers through
 * CallbackManager.
 */
public interface IHwmConfDeviceResultCallback {
}
