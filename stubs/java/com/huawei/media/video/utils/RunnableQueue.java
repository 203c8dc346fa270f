// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A worker thread that runs posted work in order; the callback hears when it starts and stops.
 */
public class RunnableQueue {
    /**
     * Told on the worker thread when it starts and before it ends.
     */
    public interface Callback {
        void onRunnableQueueStart();

        void onRunnableQueueStop();
    }

    private final Callback callback;

    private HandlerThread thread;

    private Handler handler;

    public RunnableQueue(Callback callback) {
        this.callback = callback;
    }

    public synchronized void startThread() {
        thread = new HandlerThread("RunnableQueue");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(callback::onRunnableQueueStart);
    }

    public synchronized void stopThread() {
        if (handler != null) {
            handler.post(callback::onRunnableQueueStop);
            thread.quitSafely();
        }
    }

    /** Waits up to the given milliseconds for the thread to end. */
    public void waiting(long millis) {
        try {
            if (thread != null) {
                thread.join(millis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void runOnThread(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
