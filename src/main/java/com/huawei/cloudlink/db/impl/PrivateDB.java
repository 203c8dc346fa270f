/*
 * Exposes the private database operations as RxJava Observables that touch the database only after
 * the base class's init observable emits. Every data method wraps that init observable in
 * Observable.create and runs it on the foundation's sub-thread scheduler. For each value it emits,
 * the method calls the matching method on the TupPrivateDB singleton and forwards the results to
 * the subscriber through onNext. Direct initialisation through initPrivateDB is refused, so
 * readiness comes only from the base class. The uuid given at construction is kept by AbsPrivateDB
 * and returned by getUuid.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;

import com.huawei.cloudlink.tup.TupPrivateDBApi;
import com.huawei.cloudlink.tup.impl.TupPrivateDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.hook.api.WithUuidApi;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Combines TupPrivateDBApi, whose data calls are forwarded to TupPrivateDB, with WithUuidApi,
 * which is answered from the uuid held by AbsPrivateDB.
 */
public class PrivateDB extends AbsPrivateDB implements TupPrivateDBApi, WithUuidApi {
    /**
     * Passes the context and uuid to AbsPrivateDB, which stores the uuid later read by getUuid; no
     * other state is set here.
     */
    public PrivateDB(Application context, String uuid) {
        super(context,uuid);
    }

    /**
     * Obtains the instance through ApiFactory, passing the class, context, uuid and false, rather
     * than calling the constructor; the result is typed as the interface, not as PrivateDB.
     */
    public static TupPrivateDBApi getInstance(Application context, String uuid) {
        return ApiFactory.getInstance().getApiInstance(PrivateDB.class, context, uuid, false);
    }

    /**
     * The exception is thrown and caught at once so that it can be logged. The caller always
     * receives null rather than an Observable, so subscribing to the result without a null check
     * throws NullPointerException.
     */
    @Override
    public Observable<TupResult> initPrivateDB(String dir) {
        try {
            throw new IllegalAccessException("forbidden call initPrivateDB");
        } catch (IllegalAccessException e) {
            HCLog.e(TAG, "initPrivateDB error: " + e.toString());
            return null;
        }
    }

    /**
     * Readiness is reported by relaying the base class's init observable, which is subscribed
     * again on the sub-thread scheduler for each new subscriber.
     */
    @Override
    public Observable<Boolean> isPrivateDBInit() {
        // Each value from the init observable is passed straight to the caller. A failure is
        // logged and then passed to the emitter as onError. Nothing here
        // calls onComplete either.
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .subscribe(emitter::onNext, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    // tryOnError drops an error that arrives after the downstream has disposed,
                    // instead of routing it to the global RxJava error handler as onError would.
                    emitter.tryOnError(throwable);
                }));
    }

    /**
     * The TupPrivateDB call runs once for each value the init observable emits, whatever that
     * Boolean is, because flatMap ignores it. Errors from init or from the call are only logged,
     * so the subscriber never sees onError or onComplete. The same holds for every data method
     * below.
     */
    @Override
    public Observable<TupResult> addUserConfig(String userId, String key) {
        // Nothing runs until the returned Observable is subscribed, and each subscription builds
        // and starts its own chain, so subscribing twice performs the write twice.
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addUserConfig(userId, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The four strings go unchanged to TupPrivateDB.addAvatarTag; no null or empty check is made
     * here.
     */
    @Override
    public Observable<TupResult> addAvatarTag(String username, String realname, String description, String icontag) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addAvatarTag(username, realname, description, icontag))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * flag and key are forwarded as given; what each flag value selects is decided by
     * TupPrivateDB, not checked here.
     */
    @Override
    public Observable<TupResult> delAvatarTag(int flag, String key) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().delAvatarTag(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * A subscriber that waits for a query result waits indefinitely if the init observable or the
     * query fails, because the failure is only logged.
     */
    @Override
    public Observable<TupResult> queryAvatarTag(int flag, String key) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().queryAvatarTag(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The JSONObject reference, not a copy, is captured by the lambda and handed over only when
     * init emits on the sub-thread, so it is read after this method returns.
     */
    @Override
    public Observable<TupResult> addContact(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addContact(jsonObject))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Takes a JSONObject, not a JSONArray, and hands it over whole in one TupPrivateDB call.
     */
    @Override
    public Observable<TupResult> addContactList(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addContactList(jsonObject))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * userId and flag are passed through untouched; a failed delete produces no event at all for
     * the subscriber.
     */
    @Override
    public Observable<TupResult> delContact(int flag, String userId) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().delContact(flag, userId))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The query result arrives only through onNext; if nothing is emitted, a failure cannot be
     * told apart from a slow query.
     */
    @Override
    public Observable<TupResult> queryContact(int flag, String key) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().queryContact(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Overload of addUserConfig(String, String) that hands a whole JSONObject to the matching
     * TupPrivateDB overload.
     */
    @Override
    public Observable<TupResult> addUserConfig(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addUserConfig(jsonObject))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The array is forwarded as one batch in a single call, and an empty array is still forwarded.
     */
    @Override
    public Observable<TupResult> addUserConfigList(JSONArray jsonArray) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addUserConfigList(jsonArray))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Deletion is keyed by the same flag and key pair that queryUserConfig takes.
     */
    @Override
    public Observable<TupResult> delUserConfig(int flag, String key) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().delUserConfig(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Runs after init like the other queries, so a result emitted here always comes from a
     * database the base class has signalled as initialised.
     */
    @Override
    public Observable<TupResult> queryUserConfig(int flag, String key) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().queryUserConfig(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The record object is passed by reference when init emits, not when this method is called.
     */
    @Override
    public Observable<TupResult> addCallRecord(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addCallRecord(jsonObject))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * One group object per call; members are added separately through addGroupMemberList.
     */
    @Override
    public Observable<TupResult> addGroup(JSONObject jsonObject) {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addGroup(jsonObject))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * The declared JSONException is never thrown by this method itself. The TupPrivateDB call runs
     * later inside the lambda, so any failure there is logged rather than thrown to the caller.
     */
    @Override
    public Observable<TupResult> queryGroup(int flag, String key) throws JSONException {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().queryGroup(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * As with queryGroup, the throws clause has no effect at call time, because the work runs
     * later inside the lambda.
     */
    @Override
    public Observable<TupResult> delGroup(int flag, String key) throws JSONException {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().delGroup(flag, key))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Sends the whole member array in one call; the array is referenced, not copied, here.
     */
    @Override
    public Observable<TupResult> addGroupMemberList(JSONArray jsonArray) throws JSONException {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().addGroupMemberList(jsonArray))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * flag and the member array are both handed on, and the result arrives only through onNext.
     */
    @Override
    public Observable<TupResult> queryGroupMember(int flag, JSONArray jsonArray) throws JSONException {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().queryGroupMember(flag, jsonArray))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * A failure here is logged and ends in neither onError nor onComplete for the subscriber.
     */
    @Override
    public Observable<TupResult> deleteGroupMember(int flag, JSONArray jsonArray) throws JSONException {
        return Observable.create(emitter -> getInitPrivateDbObservable()
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(aBoolean -> TupPrivateDB.getInstance().deleteGroupMember(flag, jsonArray))
                .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Returns the uuid handed to the constructor and stored by AbsPrivateDB.
     */
    @Override
    public String getUuid() {
        return uuid;
    }
}
