package com.huawei.hwmconf.sdk.common;

/**
 * Common type of the notify callbacks that the meeting SDK hands its listeners.
 */
public interface IListener {
}
