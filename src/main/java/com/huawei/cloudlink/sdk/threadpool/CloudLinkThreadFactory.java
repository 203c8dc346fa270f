/*
 * Static factory with a private constructor; each newThread call returns a new
 * CloudLinkThreadImpl, never a shared instance.
 */
package com.huawei.cloudlink.sdk.threadpool;

import com.huawei.cloudlink.sdk.threadpool.impl.CloudLinkThreadImpl;

/**
 * 线程工厂
 */
public class CloudLinkThreadFactory {
    private CloudLinkThreadFactory() {
    }

    public static CloudLinkThread newThread() {
        return new CloudLinkThreadImpl();
    }
}
