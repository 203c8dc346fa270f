/*
 * Wraps one task and hands it, with its group name and priority, to the runner from
 * RunnerController. Every cancel, group and state call goes to that same runner. Group name and
 * priority are read only when start runs, so addThread2Group and setPriority must come before
 * start to take effect.
 */
package com.huawei.cloudlink.sdk.threadpool.impl;

import android.os.Handler;

import com.huawei.cloudlink.sdk.threadpool.CloudLinkThread;
import com.huawei.cloudlink.sdk.threadpool.ThreadPriority;
import com.huawei.cloudlink.sdk.threadpool.runner.RunnerController;

import java.util.concurrent.Callable;

/**
 * One task run on the runner from RunnerController, in the group it was added to.
 */
public class CloudLinkThreadImpl implements CloudLinkThread {
    /**
     * Kept by start as the key the runner uses to cancel this task or report whether it was
     * cancelled.
     */
    private Callable<?> callable;

    private String groupName;

    private ThreadPriority priority = ThreadPriority.NORMAL;

    @Override
    public void start(Runnable runnable) {
        // The Runnable is wrapped in a Callable that returns null and is started without a
        // callback, so both start paths reach the runner the same way.
        start(() -> {
            runnable.run();
            return null;
        }, null);
    }

    @Override
    public void start(Callable<?> callable, Handler.Callback callback) {
        this.callable = callable;
        RunnerController.getThreadRunner().runTask(callable, callback, groupName, priority);
    }

    @Override
    public void cancel(boolean canForce) {
        RunnerController.getThreadRunner().cancelTask(callable, canForce);
    }

    @Override
    public void addThread2Group(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void removeThreadFromGroup(String groupName) {
        // The group is cleared only when the given name equals the current one; a null or
        // different name leaves it unchanged.
        if (groupName != null && groupName.equals(this.groupName)) {
            this.groupName = null;
        }
    }

    @Override
    public void cancelGroupThread(boolean canForce) {
        RunnerController.getThreadRunner().cancelGroup(groupName, canForce);
    }

    @Override
    public void pauseGroupThread() {
        RunnerController.getThreadRunner().pauseGroup(groupName);
    }

    @Override
    public void resumeGroupThread() {
        RunnerController.getThreadRunner().resumeGroup(groupName);
    }

    @Override
    public void setGroupConcurrents(int max) {
        RunnerController.getThreadRunner().setGroupConcurrents(groupName, max);
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public ThreadPriority getPriority() {
        return priority;
    }

    @Override
    public boolean isCancelled() {
        // Returns false before start, because no callable has been kept yet.
        return callable != null && RunnerController.getThreadRunner().isTaskCancelled(callable);
    }

    @Override
    public void setPriority(ThreadPriority threadPriority) {
        this.priority = threadPriority;
    }
}
