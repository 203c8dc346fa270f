/*
 * Gates an action so that only one caller at a time runs it, and callers arriving meanwhile block
 * on this object's monitor until it ends. shouldDoAndTryLockWhenAction returns true when the
 * caller has claimed the work and must run it, and false when a run already succeeded. Each claim
 * must be ended with tryUnlock or tryUnlockWithResultState, or the RxJava helpers onNext, onError
 * and onComplete, which emit and then unlock. A false result leaves the work unclaimed, so the
 * next caller runs it again. release clears all three flags.
 */
package com.huawei.hwmfoundation.lock;

import com.huawei.hwmlogger.HCLog;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicSyncLock {
    private static final String TAG = AtomicSyncLock.class.getSimpleName();
    private String syncLockName;
    private AtomicBoolean isInited = new AtomicBoolean(false);
    private AtomicBoolean isInIniting = new AtomicBoolean(false);
    /**
     * Set only while a caller sits in wait(); tryUnlockWithResultState calls notifyAll only when
     * it is set.
     */
    private AtomicBoolean hasWaite = new AtomicBoolean(false);

    public AtomicSyncLock(String syncLockName) {
        this.syncLockName = syncLockName;
    }

    public void release() {
        // tryUnlock marks the work done and wakes any waiters before the flags below are cleared.
        AtomicSyncLock.this.tryUnlock();
        synchronized (AtomicSyncLock.this) {
            isInited.set(false);
            isInIniting.set(false);
            hasWaite.set(false);
        }
    }

    public boolean shouldDoAndTryLockWhenAction() {
        // 如果尚未初始化且正在进行初始化，则等待初始化执行完毕再进行当前接口操作
        synchronized (AtomicSyncLock.this) {
            // While another caller is mid-initialization, block until its unlock call; a waiter
            // that wakes to find the work claimed again, or is interrupted, waits again.
            while (!isInited.get() && isInIniting.get()) {
                hasWaite.set(true);
                try {
                    wait();
                } catch (InterruptedException e) {
                    HCLog.e(TAG, "[tryLockWhenInAction]: " + e.toString());
                }
                hasWaite.set(false);
            }
            // After the loop, either a run has already succeeded or nobody holds the claim, so an
            // unfinished caller claims it. Example: the first caller gets true, and a concurrent
            // second caller waits; after tryUnlock it gets false, but after
            // tryUnlockWithResultState(false) it claims the work and gets true.
            if (!isInited.get()) {
                isInIniting.set(true);
            }
            return !isInited.get();
        }
    }

    public void tryUnlock() {
        tryUnlockWithResultState(true);
    }

    public void tryUnlockWithResultState(boolean resultState) {
        // 操作完成后，按需解除执行锁
        synchronized (AtomicSyncLock.this) {
            // Passing false leaves the work marked unfinished, so the next caller claims it and
            // retries.
            isInited.set(resultState);
            isInIniting.set(false);
            if (hasWaite.get()) {
                try {
                    notifyAll(); // 所有等待者启动
                } catch (RuntimeException e) {
                    HCLog.e(TAG, "<" + syncLockName + ">9: notifyAll ======hasWaite: " + e.toString());
                }
            }
        }
    }

    public void onNext(ObservableEmitter emitter, Object o) {
        if (null == emitter) {
            return;
        }
        emitter.onNext(o);
        tryUnlock();
    }

    public void onError(ObservableEmitter emitter, Throwable e) {
        if (null == emitter) {
            return;
        }
        emitter.onError(e);
        // An error counts as a failed run, so a later caller runs the action again.
        tryUnlockWithResultState(false);
    }

    public void onComplete(ObservableEmitter emitter) {
        if (null == emitter) {
            return;
        }
        emitter.onComplete();
        tryUnlock();
    }


}
