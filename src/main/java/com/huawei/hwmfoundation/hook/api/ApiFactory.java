/*
 * Keeps one shared instance per service class in three concurrent maps keyed by class name: one
 * for unclearable APIs, one for clearable APIs and one for plain cached objects. Every public
 * getter passes its map to the synchronized private getApiInstance. That method returns the stored
 * object if there is one. Otherwise it builds the object by reflection through newInstance,
 * optionally wraps it in a dynamic proxy driven by HookHandler, and stores the result. A stored
 * WithUuidApi whose uuid differs from a given uuid is rebuilt. The release methods empty or prune
 * the maps, and the releasable map first gets onClear called on its entries.
 */
package com.huawei.hwmfoundation.hook.api;

import android.app.Application;
import android.os.Process;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口的工厂类
 */

public class ApiFactory {
    private final static String TAG = ApiFactory.class.getSimpleName();
    /**
     * Keyed by Class.getName(), so each class has at most one entry whatever uuid is passed; when
     * hooking was requested the value is the proxy, not the built object.
     */
    private final Map<String, Object> apiInstances;

    /**
     * Entries here get ClearableApi.onClear when releaseApiInstanceReleasable runs.
     */
    private final Map<String, Object> apiReleasableInstances;

    /**
     * Filled only by getCacheInstane, which always passes isHook false, so values here are never
     * proxies.
     */
    private final Map<String, Object> cacheInstances;

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only factory.
     */
    private static final ApiFactory sApiFactory = new ApiFactory();

    private ApiFactory() {
        apiInstances = new ConcurrentHashMap<>();
        apiReleasableInstances = new ConcurrentHashMap<>();
        cacheInstances = new ConcurrentHashMap<>();
    }

    public static ApiFactory getInstance() {

        return sApiFactory;
    }

    /**
     * 获取与进程绑定的业务实例
     *
     * @param serviceName 确保唯一key
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends UnClearableApi> T getApiInstance(Class<T> serviceName, boolean isHook) {
        // With no application and no uuid, newInstance uses the no-argument constructor.
        return getApiInstance(serviceName, null, null, isHook, apiInstances);
    }

    /**
     * 获取与进程绑定的业务实例
     *
     * @param serviceName 确保唯一key
     * @param application app的上下文
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends UnClearableApi> T getApiInstance(Class<T> serviceName, Application application, boolean isHook) {
        // A non-null application with no uuid selects the constructor taking only Application.
        return getApiInstance(serviceName, application, null, isHook, apiInstances);
    }

    /**
     * 获取与进程绑定的业务实例
     *
     * @param serviceName 确保唯一key
     * @param application app的上下文
     * @param uuid        key
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends UnClearableApi> T getApiInstance(Class<T> serviceName, Application application, String uuid, boolean isHook) {
        // Both non-null selects the (Application, String) constructor; with a null application the
        // uuid is ignored for construction but still compared against a stored WithUuidApi.
        return getApiInstance(serviceName, application, uuid, isHook, apiInstances);
    }

    /**
     * 获取可释放的业务实例
     *
     * @param serviceName 确保唯一key
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends ClearableApi> T getApiReleasableInstance(Class<T> serviceName, boolean isHook) {
        return getApiInstance(serviceName, null, null, isHook, apiReleasableInstances);
    }

    /**
     * 获取可释放的业务实例
     *
     * @param serviceName 确保唯一key
     * @param application app的上下文
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends ClearableApi> T getApiReleasableInstance(Class<T> serviceName, Application application, boolean isHook) {
        return getApiInstance(serviceName, application, null, isHook, apiReleasableInstances);
    }

    /**
     * 获取可释放的业务实例
     *
     * @param serviceName 确保唯一key
     * @param application app的上下文
     * @param uuid        key
     * @param isHook      是否开启拦截
     * @param <T>
     * @return
     */
    public <T extends ClearableApi> T getApiReleasableInstance(Class<T> serviceName, Application application, String uuid, boolean isHook) {
        return getApiInstance(serviceName, application, uuid, isHook, apiReleasableInstances);
    }

    /**
     * 获取缓存的实例
     *
     * @param serviceName 确保唯一Key
     * @param application 应用级上下文
     * @return
     */
    public <T> T getCacheInstane(Class<T> serviceName, Application application) {
        return getApiInstance(serviceName, application, null, false, cacheInstances);
    }

    /**
     * 获取缓存的实例
     *
     * @param serviceName 确保唯一Key
     * @param application 应用级上下文
     * @param uuid        实例唯一id
     * @return
     */
    public <T> T getCacheInstane(Class<T> serviceName, Application application, String uuid) {
        return getApiInstance(serviceName, application, uuid, false, cacheInstances);

    }

    /**
     * 释放所有缓存实例
     */
    public synchronized void releaseCacheInstance() {
        // Drops the references without calling onClear; the next getCacheInstane builds a fresh
        // object.
        cacheInstances.clear();
    }

    public synchronized void releaseApiInstanceReleasable() {
        // The entry-set iterator of a ConcurrentHashMap supports remove, so each entry is cleared
        // and removed in a single pass.
        Iterator<Map.Entry<String, Object>> iterator = apiReleasableInstances.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entity = iterator.next();
            Object object = entity.getValue();
            // A proxied value passes this check only if ClearableApi is among the interfaces the
            // proxy was built with, and then onClear goes through HookHandler.
            if (object instanceof ClearableApi) {
                ((ClearableApi) object).onClear();
            }
            // Removed whether or not onClear was called.
            iterator.remove();
        }
    }


    /**
     * 释放指定的缓存实例
     *
     * @param serviceName 接口信息
     */
    public synchronized void releaseCacheInstance(Class serviceName) {
        if (null == serviceName) return;
        cacheInstances.remove(serviceName.getName());

    }

    /**
     * 提供单独释放功能
     */
    public synchronized void releaseApiInstance(Class serviceName) {
        if (null == serviceName) return;
        // Touches only apiInstances; releasable and cached entries stay.
        apiInstances.remove(serviceName.getName());
    }

    /**
     * Synchronized on the factory, like the release methods, so the lookup, build and store happen
     * as one step and two threads asking for one class get the same object.
     */
    private synchronized <T> T getApiInstance(
            Class<T> serviceName, Application application, String uuid, boolean isHook, Map<String, Object> instances) {
        T iService;
        if (serviceName == null || instances == null) {
            return null;
        }
        String key = serviceName.getName();
        Object object = instances.get(key);
        if (null != object) {
            // 判断是否是手动管理实例
            if (object instanceof WithUuidApi && null != uuid && !uuid.equals(((WithUuidApi) object).getUuid())) {
                // Removes the entry under this key from apiInstances; the rebuilt object is put
                // into the given map below.
                releaseApiInstance(serviceName);
                object = null;
            }
        }
        if (null == object) {
            // Returns null on any reflective failure.
            iService = newInstance(serviceName, application, uuid);

            // The proxy implements only the interfaces the class itself declares (getInterfaces),
            // so T must be one of those for the result to be usable as T.
            if (isHook && iService != null && iService.getClass() != null && iService.getClass().getClassLoader() != null) {
                Object cacheValue = Proxy.newProxyInstance(iService.getClass().getClassLoader(), iService.getClass().getInterfaces(), new HookHandler(iService));
                instances.put(key, cacheValue);
                return (T) cacheValue;
            } else {
                // A failed construction ends the whole process rather than handing out no service.
                if (iService == null) {
                    HCLog.e(TAG, " Failed to create api instance service api = null");
                    Process.killProcess(Process.myPid());
                    return null;
                } else {
                    // Also reached when hooking was asked for but the class has no class loader,
                    // so the raw object is stored.
                    instances.put(key, iService);
                }
            }
        } else {
            // Returns the stored value as it is, which may be a proxy from an earlier hooked call.
            return (T) object;
        }
        return iService;
    }


    /**
     * Picks a constructor from the arguments. For example, (app, null) calls Foo(Application),
     * (app, "id") calls Foo(Application, String), and (null, "id") calls Foo().
     */
    private <T> T newInstance(Class<T> type, Application application, String uuid) {
        T obj;
        try {
            if (application != null && uuid == null) {
                Constructor<T> ctor = type.getDeclaredConstructor(Application.class);
                // Makes private constructors usable, so service classes can hide them from direct
                // construction.
                if (!ctor.isAccessible()) {
                    ctor.setAccessible(true);
                }
                obj = ctor.newInstance(application);
            } else if (application != null && uuid != null) {
                Constructor<T> ctor = type.getDeclaredConstructor(Application.class, String.class);
                if (!ctor.isAccessible()) {
                    ctor.setAccessible(true);
                }
                obj = ctor.newInstance(application, uuid);
            } else {
                Constructor<T> ctor = type.getDeclaredConstructor();
                if (!ctor.isAccessible()) {
                    ctor.setAccessible(true);
                }
                obj = ctor.newInstance();
            }
        } catch (IllegalAccessException | IllegalArgumentException
                | InstantiationException | NoSuchMethodException
                | SecurityException | InvocationTargetException e) {
            // Logs the failure and returns null; getApiInstance then kills the process.
            HCLog.e(TAG, " Failed to create api instance serviceName = " + type.getName() + ", " + e.toString());
            return null;
        }

        // Class.cast checks that the object really is of the requested type.
        return type.cast(obj);

    }
}
