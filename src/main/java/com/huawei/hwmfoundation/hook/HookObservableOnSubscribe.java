/*
 * Adapts a business ObservableOnSubscribe so that each subscription runs it against a HookEmitter
 * that carries the Api and reports the stream's results to ApiHookDispatcher.
 * HookObservable.hookCreate builds it and wraps it in ObservableCreate.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.hook.model.Api;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Hook 的实现类
 *
 */
public class HookObservableOnSubscribe<T> implements ObservableOnSubscribe<T> {

    ObservableOnSubscribe observableOnSubscribe;
    Api api;

    /**
     * Private, so every instance is made through the two-argument constructor.
     */
    private HookObservableOnSubscribe() {
    }

    /**
     * 带参数的构造方法
     *
     * @param observableOnSubscribe 被hook的observable
     * @param api api实体类，存放hook相关信息
     */
    public HookObservableOnSubscribe(Api api, ObservableOnSubscribe observableOnSubscribe) {
        this.api = api;
        this.observableOnSubscribe = observableOnSubscribe;
    }

    /**
     * 订阅方法
     *
     * @param emitter  ObservableEmitter
     * @throws Exception 异常
     */
    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // A new HookEmitter is made for each subscription, but all of them share this Api and its
        // start time; setApi affects only subscriptions made afterwards.
        observableOnSubscribe.subscribe(new HookEmitter<T>(api, emitter));
    }

    public Api getApi() {
        return api;
    }

    public void setApi(Api api) {
        this.api = api;
    }
}
