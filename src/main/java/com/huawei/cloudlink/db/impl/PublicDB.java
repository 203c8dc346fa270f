/*
 * Exposes public database operations as RxJava Observables that run only after the base class's
 * init observable emits. Each call wraps that observable in Observable.create on the sub-thread
 * scheduler and, for each emitted value, calls the matching method on the TupPublicDB singleton.
 * Direct initialisation through initPublicDB and initDBPath is refused and returns null.
 * uninitSQliteDB also releases the lock held by AbsPublicDB. Error handling differs by method:
 * failures of the salt key, add and query calls reach the subscriber, while the delete calls only
 * log.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.TupPublicDBApi;
import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PublicDB extends AbsPublicDB implements TupPublicDBApi {

    /**
     * Returns the instance ApiFactory supplies for this class and context. Unlike
     * PrivateDB.getInstance, no uuid is passed, and the concrete type is returned.
     */
    public static PublicDB getInstance(Application context) {
        return ApiFactory.getInstance().getApiInstance(PublicDB.class, context, false);
    }

    /**
     * Only forwards the context to AbsPublicDB, which owns the init observable and the lock used
     * below.
     */
    public PublicDB(Application context) {
        super(context);
    }

    /**
     * Always returns null after logging the refusal; subscribing to the result without a null
     * check throws NullPointerException.
     */
    @Override
    public Observable<TupResult> initPublicDB(String dir) {
        try {
            throw new IllegalAccessException("forbidden call initPublicDB");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "init public db error: " + e.toString());
            return null;
        }
    }

    /**
     * Refuses path setup in the same way, always returning null; routePath and mdkPath are never
     * read.
     */
    @Override
    public Observable<TupResult> initDBPath(String routePath, String mdkPath) {
        try {
            throw new IllegalAccessException("forbidden call initDBPath");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "initDBPath error: " + e.toString());
            return null;
        }
    }

    /**
     * Errors go to the subscriber through onError without being logged here.
     */
    @Override
    public Observable<TupResult> getDbSaltKey() {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().getDbSaltKey())
                .subscribe(emitter::onNext, emitter::onError));
    }

    /**
     * All three strings reach TupPublicDB unchanged, with the old salt key passed alongside the
     * new one. This call also waits for init first.
     */
    @Override
    public Observable<TupResult> setDbSaltKey(String dbPath, String saltKey, String oldSaltKey) {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance()
                        .setDbSaltKey(dbPath, saltKey, oldSaltKey))
                .subscribe(emitter::onNext, emitter::onError));
    }

    /**
     * Teardown also waits for the init observable. If init never emits, nothing is uninitialised
     * and the lock is not released.
     */
    @Override
    public Observable<TupResult> uninitSQliteDB() {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().uninitSQliteDB())
                .subscribe(ret -> {
                    // The lock from AbsPublicDB is released before the result is emitted. A
                    // subscriber reacting to the result can then reinitialise without blocking. On
                    // failure the error is logged and passed to the subscriber, and the lock is not
                    // released here.
                    releaseLock();
                    emitter.onNext(ret);
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<TupResult> addSysConfig(String key, String value) {
        // Failures of the add and query calls are logged and passed on; those of the delete calls
        // are only logged, and the subscriber receives no terminal event.
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().addSysConfig(key, value))
                .subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<TupResult> querySysConfig(int flag, String key) {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().querySysConfig(flag, key))
                .subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    @Override
    public Observable<TupResult> deleteSysConfig(int flag, String key) {
        // Takes the same flag and key pair as querySysConfig and forwards both unchanged to
        // TupPublicDB.deleteSysConfig.
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().deleteSysConfig(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The JSONObject reference is handed over when init emits on the sub-thread, not at call time.
     */
    @Override
    public Observable<TupResult> addLoginInfo(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().addLoginInfo(jsonObject))
                .subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    /**
     * A failure is both logged and forwarded, so the subscriber can stop waiting on error.
     */
    @Override
    public Observable<TupResult> querylogininfo(int flag, String key) {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().querylogininfo(flag, key))
                .subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    emitter.onError(throwable);
                }));
    }

    /**
     * Unlike querylogininfo, a failure here is only logged, so the subscriber receives no error.
     */
    @Override
    public Observable<TupResult> deleteLogininfo(int flag, String key) {
        return Observable.create(emitter -> getInitPublicDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPublicDB.getInstance().deleteLogininfo(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }
}
