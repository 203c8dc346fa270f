/*
 * Builds Observables whose sources are wrapped for API hook reporting. The Api-based hookCreate
 * wraps the business ObservableOnSubscribe in a HookObservableOnSubscribe and returns a standard
 * ObservableCreate passed through RxJavaPlugins.onAssembly, so each subscription gets a
 * HookEmitter. The name-based hookCreate instead returns a HookObservable that holds an ordinary
 * Observable over the unwrapped source and hands every subscription to it.
 */
package com.huawei.hwmfoundation.hook;

import com.huawei.hwmfoundation.hook.model.Api;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Hook的Observable
 *
 */
public class HookObservable<T> extends Observable<T> {

    /**
     * The Observable that subscribeActual forwards to; replacing it through setObservable changes
     * what later subscribers receive.
     */
    Observable mObservable = null;
    /**
     * Read only through the accessors; subscribeActual does not use it.
     */
    ObservableOnSubscribe mObservableOnSubscribe = null;

    /**
     * 构造方法
     *
     * @param observable 被hook的observable
     * @param observableOnSubscribe ObservableOnSubscribe
     */
    public HookObservable(Observable observable, ObservableOnSubscribe observableOnSubscribe) {
        this.mObservable = observable;
        this.mObservableOnSubscribe = observableOnSubscribe;
    }

    /**
     * Observable create
     *
     * @param name 事件名称
     * @param source ObservableOnSubscribe
     * @param <T> 范型对象
     * @return Observable
     */
    public static <T> Observable<T> hookCreate(String name, ObservableOnSubscribe<T> source) {
        // The source runs through a plain ObservableCreate, so its emitter is not wrapped and no
        // hook reports come from this path.
        return new HookObservable<T>(RxJavaPlugins.onAssembly(new ObservableCreate<T>(source)), source);
    }

    /**
     * Observable create
     *
     * @param api api实体类，存放hook相关信息
     * @param source ObservableOnSubscribe
     * @param <T> 范型对象
     * @return Observable
     */
    public static <T> Observable<T> hookCreate(Api api, ObservableOnSubscribe<T> source) {
        // A null source throws NullPointerException here, when the Observable is built, rather
        // than at subscription.
        ObjectHelper.requireNonNull(source, "source is null");

        // 指定被Hook的HookObservableOnSubscribe
        HookObservableOnSubscribe<T> hookObservableOnSubscribe =
                new HookObservableOnSubscribe<>(api, source);
        // 调用RxJavaPlugins进行被插装后的操作符
        return RxJavaPlugins.onAssembly(new ObservableCreate<>(hookObservableOnSubscribe));
    }


    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each subscription is passed straight to the wrapped Observable.
        this.mObservable.subscribe(observer);
    }


    public Observable getObservable() {
        return mObservable;
    }

    public void setObservable(Observable observable) {
        mObservable = observable;
    }

    public ObservableOnSubscribe getObservableOnSubscribe() {
        return mObservableOnSubscribe;
    }

    public void setObservableOnSubscribe(ObservableOnSubscribe observableOnSubscribe) {
        mObservableOnSubscribe = observableOnSubscribe;
    }
}
