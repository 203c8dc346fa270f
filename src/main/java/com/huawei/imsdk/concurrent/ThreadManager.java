/*
 * A single instance, created when the class loads, owns three executors. Each of the two
 * single-thread executors runs its tasks one at a time in the order they were submitted, and the
 * pool of four threads runs tasks in no set order.
 */
package com.huawei.imsdk.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM channel's threads: one for the connection's steps, one for messages in order, a pool for the rest.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    /**
     * Tasks given to addToSingleThread never overlap one another, but they can run at the same
     * time as tasks on the message thread.
     */
    private final ExecutorService singleThread = Executors.newSingleThreadExecutor();
    private final ExecutorService messageThread = Executors.newSingleThreadExecutor();
    /**
     * Up to four tasks run at once; further tasks wait in an unbounded queue.
     */
    private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(4);

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void addToSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }

    public void addMessageThread(Runnable runnable) {
        messageThread.execute(runnable);
    }

    public void addToFixedThreadPool(Runnable runnable) {
        fixedThreadPool.execute(runnable);
    }
}
