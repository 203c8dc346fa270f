/*
 * Wraps an RxJava ObservableEmitter so that each item and error sent to the business emitter is
 * also reported to ApiHookDispatcher for the given Api. HookObservableOnSubscribe creates one for
 * each subscription and hands it to the business source in place of the real emitter.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.hook.model.Api;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * Hook的emitter
 *
 */
public class HookEmitter<T> implements ObservableEmitter<T> {

    private Api api;
    private ObservableEmitter emitter;

    /**
     * 构造方法
     *
     * @param api api实体类，存放hook相关信息
     * @param emitter 业务方的Emitter
     */
    public HookEmitter(Api api, ObservableEmitter emitter) {
        this.api = api;
        this.emitter = emitter;
    }

    @Override
    public void onNext(T value) {
        if (emitter != null) {
            // Every emitted value counts as a success, so a stream of three items gives three
            // success reports, each timed from the same start.
            emitter.onNext(value);

            //hook数据上报
            ApiHookDispatcher.dispatchSuccess(api, value);

        }
    }

    @Override
    public void onError(Throwable error) {
        if (emitter != null) {
            emitter.onError(error);
            // The error goes downstream first and is then reported as a failure, carrying the
            // Throwable itself.
            ApiHookDispatcher.dispatchFailed(api, error);
        }
    }

    @Override
    public void onComplete() {
        if (emitter != null) {
            // Completion is passed on downstream but is not reported.
            emitter.onComplete();
        }
    }

    @Override
    public void setDisposable(Disposable disposable) {

    }

    @Override
    public void setCancellable(Cancellable cancellable) {

    }

    @Override
    public boolean isDisposed() {
        // Reports false whatever the state of the wrapped emitter.
        return false;
    }

    @Override
    public ObservableEmitter<T> serialize() {
        return null;
    }

    @Override
    public boolean tryOnError(Throwable t) {
        return false;
    }
}
