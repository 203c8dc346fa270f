/*
 * Supplies threads to the foundation layer. start runs each piece of work on a new thread made by
 * CloudLinkThreadFactory. getSubThreadSchedule exposes the shared CloudLinkThreadRunner pool as an
 * RxJava Scheduler. The constructor switches off ThreadLogger debug output for the whole process,
 * because ThreadLogger.DEBUG is a static field.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.cloudlink.sdk.threadpool.CloudLinkThreadFactory;
import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.runner.CloudLinkThreadRunner;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class DefaultThreadpoolHandle implements IThreadpoolHandle {
    public DefaultThreadpoolHandle() {
        ThreadLogger.DEBUG = false;
    }

    @Override
    public void start(Runnable work) {
        CloudLinkThreadFactory.newThread().start(work);
    }

    @Override
    public Scheduler getSubThreadSchedule() {
        // Schedulers.from builds a new Scheduler object on every call, but every one of them runs
        // work on the same singleton pool.
        return Schedulers.from(CloudLinkThreadRunner.getInstance().getThreadPool());
    }
}
