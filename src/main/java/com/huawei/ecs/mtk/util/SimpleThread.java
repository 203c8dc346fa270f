/*
 * Daemon worker whose run() drives abstract hooks in a fixed order. close() from another thread
 * ends the loop through a volatile flag.
 */
package com.huawei.ecs.mtk.util;

/**
 * A worker thread: onBirth() once, then onLoop() until it returns false or close() is called, then onDeath().
 */
public abstract class SimpleThread extends Thread {
    private volatile boolean closed;

    public SimpleThread(String name) {
        super(name);
        // A daemon thread does not keep the JVM from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        // If onBirth returns false the loop is skipped, but onDeath still runs.
        if (onBirth()) {
            while (!closed && onLoop()) {
                // next round
            }
        }
        onDeath();
    }

    /** Asks the thread to stop after its current round. */
    public void close() {
        // Set before onStop so the loop sees it at its next check; an onLoop already running is
        // not interrupted.
        closed = true;
        onStop();
    }

    protected abstract boolean onBirth();

    protected abstract boolean onLoop();

    protected abstract void onStop();

    protected abstract void onDeath();
}
