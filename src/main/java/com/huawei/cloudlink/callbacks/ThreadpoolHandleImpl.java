/*
 * Adapts the SDK's thread utilities to the foundation thread-pool interface: construction turns
 * off ThreadLogger debug output and installs a CloudLinkThreadPoolTracker, schedulers are built
 * over the runner's pool, and start hands each runnable to a freshly created thread.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.cloudlink.sdk.threadpool.CloudLinkThreadFactory;
import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.runner.CloudLinkThreadRunner;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

@OpenSdkClass(name = "ThreadpoolHandle")
public class ThreadpoolHandleImpl implements IThreadpoolHandle {

    public ThreadpoolHandleImpl() {
        ThreadLogger.DEBUG = false;
        ThreadLogger.setThreadPoolTracker(new CloudLinkThreadPoolTracker());
    }

    @Override
    public Scheduler getSubThreadSchedule() {
        // Each call builds a new RxJava Scheduler over whatever pool the runner singleton returns.
        return Schedulers.from(CloudLinkThreadRunner.getInstance().getThreadPool());
    }

    @Override
    public void start(Runnable runnable) {
        CloudLinkThreadFactory.newThread().start(runnable);
    }
}
