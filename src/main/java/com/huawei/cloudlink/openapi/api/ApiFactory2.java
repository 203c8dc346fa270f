/*
 * Creates one instance per service class by reflectively calling its Application constructor, and
 * caches it by class name. It can also wrap the instance in a dynamic proxy whose calls go to a
 * HookHandler built around the real object. The singleton's synchronized getApi does the lookup,
 * creation and store as one step, so concurrent callers asking for the same class get the same
 * object.
 */
package com.huawei.cloudlink.openapi.api;

import android.app.Application;

import com.huawei.hwmfoundation.hook.api.HookHandler;
import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UISDK内部使用类，UI侧获取API实例
 */
public class ApiFactory2 {
    private static final String TAG = "a";

    private static ApiFactory2 instance = new ApiFactory2();

    /**
     * Keyed by Class.getName(). The value is whatever the first successful call stored, so a later
     * call with a different sign flag still gets the earlier real or proxied object.
     */
    private Map<String, Object> apiCache;

    private ApiFactory2() {
        apiCache = new ConcurrentHashMap<>();
    }

    public static ApiFactory2 getInstance() {
        return instance;
    }


    public synchronized <T> T getApi(final Class<T> serviceClass, Application application, boolean sign) {
        return this.getApi(serviceClass, application, sign, apiCache);
    }

    private synchronized <T> T getApi(final Class<T> serviceClass, Application application, boolean sign, Map<String, Object> map) {
        String serviceName = serviceClass.getName();
        T service = (T) map.get(serviceName);

        if (null == service) {
            // A null application makes createApi return null. That is logged and returned without
            // caching, so the next call tries again.
            Object realService = createApi(serviceClass, application);
            if (realService == null) {
                HCLog.e(TAG, "[getApiInstance] service is null");
                return null;
            }

            if (sign) {
                // The proxy implements only the interfaces the concrete class declares directly,
                // via getInterfaces(), and every call is handed to a HookHandler holding the real
                // object.
                Object proxiedService = Proxy.newProxyInstance(realService.getClass().getClassLoader(),
                        realService.getClass().getInterfaces(), new HookHandler(realService));
                map.put(serviceName, proxiedService);
                return (T) proxiedService;
            }

            map.put(serviceName, realService);

            return (T) realService;
        }
        return service;
    }

    private synchronized <T> T createApi(Class<T> serviceClass, Application application) {
        String serviceName = serviceClass.getName();
        Object serviceObj = null;
        try {
            if (application != null) {
                Constructor<T> constructor = serviceClass.getDeclaredConstructor(Application.class);
                constructor.setAccessible(true);
                serviceObj = constructor.newInstance(application);
            }
        } catch (Exception e) {
            HCLog.e(TAG, " Failed to create api instance serviceName = " + serviceName + ", " + e.toString());
            // Any reflective failure, such as a missing Application constructor or a throwing
            // constructor, reaches getApi callers as IllegalArgumentException rather than null.
            throw new IllegalArgumentException("can not create uisdk instance from application : " + application);
        }
        return serviceClass.cast(serviceObj);
    }


}
