/*
 * Wraps private database initialisation for one user uuid in a cold Observable built at
 * construction; nothing runs until something subscribes, for example checkInitPrivateDb. On each
 * subscription the lock decides whether TupPrivateDB.initPrivateDB runs. Success emits true and
 * posts a sticky IsPrivateDbInitState(true) on EventBus, and failure reaches the subscriber as an
 * error.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.eventbus.IsPrivateDbInitState;
import com.huawei.cloudlink.tup.impl.TupPrivateDB;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 个人数据库
 */
public class AbsPrivateDB {

    static final String TAG = AbsPrivateDB.class.getSimpleName();
    AtomicSyncLock initPrivateDbLock = new AtomicSyncLock("initPrivateDb");
    public Application application;
    protected String uuid;

    Observable<Boolean> initPrivateDbObservable;

    public Observable<Boolean> getInitPrivateDbObservable() {
        return initPrivateDbObservable;
    }

    public void checkInitPrivateDb() {
        // Subscribing is what starts the initialisation; the result is only logged.
        initPrivateDbObservable.subscribe(isInit ->
                        HCLog.i(TAG, "init private success: " + isInit),
                e -> HCLog.e(TAG, e.toString()));
    }

    public AbsPrivateDB(Application application, String uuid) {
        this.application = application;
        this.uuid = uuid;
        initPrivateDbObservable = initPrivateDb();
    }

    /**
     * 初始化个人数据库
     */
    private Observable<Boolean> initPrivateDb() {
        return Observable.create(emitter -> {
            HCLog.i(TAG, "<initPrivateDb>0: start , uuid " + StringUtil.formatString(uuid));
            if (initPrivateDbLock.shouldDoAndTryLockWhenAction()) {
                // uuid needs at least three characters here; a shorter one makes substring throw,
                // which Observable.create delivers to the subscriber as an error.
                HCLog.i(TAG, "<initPrivateDb>1 initPrivateDB start " + StringUtil.formatString(uuid.substring(uuid.length() - 3)));
                TupPrivateDB.getInstance().initPrivateDB(uuid).subscribe(result -> {
                    HCLog.i(TAG, "isInitPirvateDB success");
                    initPrivateDbLock.onNext(emitter, true);
                    // Sticky posting lets EventBus subscribers that register later still receive
                    // the ready state.
                    EventBus.getDefault().postSticky(new IsPrivateDbInitState(true));
                }, e -> {
                    HCLog.e(TAG, "<initPrivateDb>10 error : " + e.toString());
                    initPrivateDbLock.onError(emitter, e);
                });
            } else {
                // When shouldDoAndTryLockWhenAction returns false, the subscriber still gets true
                // without calling TupPrivateDB.
                HCLog.i(TAG, "<initPrivateDb>3: already inited");
                initPrivateDbLock.onNext(emitter, true);
            }
        });
    }
}
