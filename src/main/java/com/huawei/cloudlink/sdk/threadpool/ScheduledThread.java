/*
 * Contract for one-shot and repeating tasks, with method shapes mirroring
 * ScheduledExecutorService. Each call returns a Future that can cancel the task or read its
 * result.
 */
package com.huawei.cloudlink.sdk.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Delayed and periodic tasks.
 */
public interface ScheduledThread {

    Future<?> schedule(Runnable command, long delay, TimeUnit unit);

    <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit);

    Future<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit);

    Future<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit);
}
