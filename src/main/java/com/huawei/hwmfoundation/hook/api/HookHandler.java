/*
 * Serves as the invocation handler behind ApiFactory proxies, so every call on a hooked service
 * passes through invoke. Methods marked HookDisable go straight to the target. Other calls get an
 * Api record named from the class and method, which is announced to ApiHookDispatcher. A trailing
 * callback is wrapped in HookCallBack before the target runs. A returned RxJava Observable whose
 * "source" field holds an ObservableOnSubscribe is replaced by one from HookObservable.hookCreate.
 */
package com.huawei.hwmfoundation.hook.api;

import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.ApiHookDispatcher;
import com.huawei.hwmfoundation.hook.HookCallBack;
import com.huawei.hwmfoundation.hook.HookObservable;
import com.huawei.hwmfoundation.hook.annotation.HookDisable;
import com.huawei.hwmfoundation.hook.model.Api;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 动态代理的业务代理层
 * <p>
 * 统一拦截业务方法的调用
 *
 */
public class HookHandler implements InvocationHandler {
    /**
     * The real object that receives every forwarded call.
     */
    Object mHookObject;

    /**
     * 初始化代理实例
     *
     * @param object 类
     */
    public HookHandler(Object object) {
        this.mHookObject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Uses the target's class, not the proxy's, so for class Foo and method bar the name is
        // "Foo_bar".
        String name = mHookObject.getClass().getSimpleName() + "_" + method.getName();
        HookDisable hookDisable = method.getAnnotation(HookDisable.class);
        // Bypasses both the start dispatch and the callback wrapping.
        if (hookDisable != null) return method.invoke(mHookObject, args);


        Api api = new Api(name, args);
        // Start is reported before the target method runs.
        ApiHookDispatcher.dispatchStart(api);
        // 最后一个入参是HwmCallBack时，用hookCallBack接住
        if (null != args && args.length > 0) {
            // Replaces the argument in place, so the target receives the wrapper instead of the
            // caller's callback.
            if (args[args.length - 1] instanceof HwmCallback) {
                args[args.length - 1] = new HookCallBack<>(api, (HwmCallback) args[args.length - 1]);
            } else if (args[args.length - 1] instanceof HwmCancelableCallBack) {
                args[args.length - 1] = new HookCallBack<>(api, (HwmCallback) args[args.length - 1]);
            }
        }
        // Exceptions thrown by the target come wrapped by Method.invoke and are not caught here.
        Object result = method.invoke(mHookObject, args);
        if (result instanceof Observable) {
            Observable observable = (Observable) result;
            try {
                // Reads the private "source" field by reflection. When it holds an
                // ObservableOnSubscribe, as it does for observables from Observable.create, a
                // hooked observable is returned instead. Observables without that field, or
                // holding another kind of source, are returned unchanged.
                Field field = observable.getClass().getDeclaredField("source");
                field.setAccessible(true);
                Object sourceObject = field.get(observable);
                if (sourceObject instanceof ObservableOnSubscribe) {
                    return HookObservable.hookCreate(api, (ObservableOnSubscribe) sourceObject);
                }
            } catch (NoSuchFieldException e) {
                HCLog.e(TAG, "[invoke]: " + e.toString());
            }
            return result;
        }
        return result;
    }

    private static final String TAG = HookHandler.class.getSimpleName();

}
