/*
 * Declares a pooled work unit that can start a runnable, or a callable paired with a
 * Handler.Callback. It can cancel itself and join or leave a named group. The group can be
 * cancelled, paused, resumed and given a concurrency cap.
 */
package com.huawei.cloudlink.sdk.threadpool;

import android.os.Handler;

import java.util.concurrent.Callable;

public interface CloudLinkThread {

    void start(Runnable runnable);

    void start(Callable<?> callable, Handler.Callback callback);

    void cancel(boolean canForce);

    void addThread2Group(String groupName);

    void removeThreadFromGroup(String groupName);

    void cancelGroupThread(boolean canForce);

    void pauseGroupThread();

    void resumeGroupThread();

    void setGroupConcurrents(int max);

    String getGroupName();

    ThreadPriority getPriority();

    boolean isCancelled();

    void setPriority(ThreadPriority threadPriority);
}
