package com.huawei.hwmbiz;

import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;

/**
 * Business side of the engine's conference-state notifications; it reacts to none of them yet.
 */
public class BizConfStateListener extends ConfStateNotifyCallback {
}
