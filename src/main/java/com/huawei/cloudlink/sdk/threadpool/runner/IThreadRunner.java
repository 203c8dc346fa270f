/*
 * Scheduler behind CloudLinkThreadImpl: it runs Callables by group and priority and identifies
 * each task by the Callable passed to runTask for later cancel and status checks. Whole groups are
 * controlled by name through cancel, pause, resume and a concurrency limit. The schedule methods
 * return Futures for delayed or repeating work.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

import android.os.Handler;

import com.huawei.cloudlink.sdk.threadpool.ThreadPriority;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 线程调度器
 */
public interface IThreadRunner {
    boolean isTaskCancelled(Callable<?> callable);

    void runTask(Callable<?> task, Handler.Callback callback, String groupName, ThreadPriority priority);

    void cancelTask(Callable<?> callable, boolean isInterrupt);

    Future<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit);

    <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit);

    Future<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit);

    Future<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit);

    void cancelGroup(String groupName, boolean isInterrupt);

    void pauseGroup(String groupName);

    void resumeGroup(String groupName);

    void setGroupConcurrents(String groupName, int concurrents);
}
