package com.huawei.hwmsdk.jni.callback;

/**
 * Listener type of the ConfMgr module's results; the results themselves reach the callers through
 * CallbackManager.
 */
public interface IHwmConfMgrResultCallback {
}
