/*
 * Thread pool contract: start takes a Runnable, and getSubThreadSchedule supplies an RxJava
 * Scheduler.
 */
package com.huawei.hwmfoundation.depency;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import io.reactivex.Scheduler;

@OpenSdkClass(name = "IThreadpoolHandle")
public interface IThreadpoolHandle {
    void start(Runnable runnable);

    Scheduler getSubThreadSchedule();
}
