package com.huawei.media.data;

/**
 * Handed to the native side with a new conference of several; its messages come back through
 * Conference.multicallback.
 */
public interface MultiCallback {
}
