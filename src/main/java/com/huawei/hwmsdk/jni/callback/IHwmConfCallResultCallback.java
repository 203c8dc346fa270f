package com.huawei.hwmsdk.jni.callback;

/**
 * Listener type of the ConfCall module's results; the results themselves reach the callers through
 * CallbackManager.
 */
public interface IHwmConfCallResultCallback {
}
