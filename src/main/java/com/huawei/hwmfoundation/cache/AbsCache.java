/*
 * A load-once cache base class. Subclasses supply forceLoad to produce the data and a hook that
 * runs before each store. checkLoadData wraps the work in an observable. When the AtomicSyncLock's
 * shouldDoAndTryLockWhenAction returns false, it emits the cached value through the lock.
 * Otherwise it runs forceLoad, stores the result and emits that result. All of this runs on the
 * sub-thread scheduler taken from Foundation.
 */
package com.huawei.hwmfoundation.cache;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;

import io.reactivex.Observable;

public abstract class AbsCache<T> {

    private String name;
    private T cacheData;
    private AtomicSyncLock syncLock = null;

    protected abstract Observable<T> forceLoad();
    protected abstract void beforeSetNewCacheData(T cacheData);

    public AbsCache(String name) {
        this.name = name;
        syncLock = new AtomicSyncLock(name);
    }

    public final Observable<T> getCacheDataAsyncBlock() {
        return checkLoadData();
    }

    public final Observable<T> getCacheDataAsyncBlockForceLoad() {
        // Calls tryUnlock on the old lock, then replaces it with a fresh lock of the same name, so
        // the next check starts from a new lock rather than the previous lock's state.
        if (syncLock != null) {
            syncLock.tryUnlock();
        }
        syncLock = null;
        syncLock = new AtomicSyncLock(name);
        return checkLoadData();
    }

    protected final T getCacheData() {
        return this.cacheData;
    }

    protected final void setCacheData(T cacheData) {
        // The hook runs before the field changes, so a subclass can still read the old value
        // through getCacheData while it sees the new one.
        beforeSetNewCacheData(cacheData);
        this.cacheData = cacheData;
    }

    protected final AtomicSyncLock getAtomicSyncLock() {
        return syncLock;
    }

    protected final Observable<T> checkLoadData() {
        // syncLock is read when the observable is subscribed, not when it is built, so a lock
        // replaced in the meantime is the one used.
        Observable<T> data = Observable.create((e) -> {
            if (!syncLock.shouldDoAndTryLockWhenAction()) {
                // accept cache
                syncLock.onNext(e, cacheData);
                return;
            }

            // no cache, make data and accept cache
            forceLoad().subscribe((o) -> {
                setCacheData(o);
                syncLock.onNext(e, o);
            }, (ex) -> {
                syncLock.onError(e, ex);
            });
        });

        return Observable.create((e) -> {
            // load on the sub-thread scheduler and forward the result
            data.subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(e::onNext, e::onError);
        });
    }

    protected void release(){
        syncLock = null;
        cacheData = null;
    }
}
