package com.huawei.hwmsdk.jni.callback;

/**
 * Listener type of the Utils module's results; the results themselves reach the callers through
 * CallbackManager.
 */
public interface IHwmUtilsResultCallback {
}
