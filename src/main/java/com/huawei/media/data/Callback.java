package com.huawei.media.data;

/**
 * Handed to the native side with a new single conference; its messages come back through
 * Conference.callback.
 */
public interface Callback {
}
