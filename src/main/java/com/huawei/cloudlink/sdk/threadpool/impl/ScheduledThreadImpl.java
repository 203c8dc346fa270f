/*
 * Implements ScheduledThread by passing each call unchanged to the runner from
 * RunnerController.getThreadRunner(). The runner is fetched again on every call rather than
 * stored, so each request goes to whatever runner the controller returns at that moment.
 */
package com.huawei.cloudlink.sdk.threadpool.impl;

import com.huawei.cloudlink.sdk.threadpool.ScheduledThread;
import com.huawei.cloudlink.sdk.threadpool.runner.RunnerController;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadImpl implements ScheduledThread {

    /**
     * Protected constructor, so only this package or subclasses can create instances.
     */
    protected ScheduledThreadImpl() {
    }

    @Override
    public Future<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // Returns the runner's Future as is, so callers cancel or wait on the runner's own handle.
        return RunnerController.getThreadRunner().schedule(command, delay, unit);
    }

    @Override
    public <V> Future<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return RunnerController.getThreadRunner().schedule(callable, delay, unit);
    }

    @Override
    public Future<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // The period and delay arguments are forwarded as given, so their units and meaning follow
        // the runner's schedule methods.
        return RunnerController.getThreadRunner().scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public Future<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return RunnerController.getThreadRunner().scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }
}
