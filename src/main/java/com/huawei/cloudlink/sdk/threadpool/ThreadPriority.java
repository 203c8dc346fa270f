/*
 * Ordinals follow declaration order: LOW is 0 and IMMEDIATE is 3.
 */
package com.huawei.cloudlink.sdk.threadpool;

/**
 * 线程优先级，后面的优先级更高
 */
public enum ThreadPriority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
