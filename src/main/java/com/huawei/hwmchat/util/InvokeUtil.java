/*
 * Reaches non-public fields and methods by reflection. getField and invokeMethod search the
 * instance's runtime class, then each superclass, for a declared member, force it accessible and
 * use it. Access failures are logged and turned into a null result instead of an exception.
 * scrollListBy builds on invokeMethod to call ListView's trackMotionScroll with the same delta for
 * both arguments.
 */
package com.huawei.hwmchat.util;

import android.widget.ListView;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * 反射调用系统方法或获取属性
 */
public final class InvokeUtil {
    private static final String TAG = "InvokeUtil";

    /**
     * 调用ListView.trackMotionScroll方法
     * @param listView listView
     * @param value value
     */
    public static void scrollListBy(ListView listView, int value) {
        if (listView == null) {
            throw new IllegalArgumentException("ListView is null");
        }

        // The value is negated, so value 100 sends (-100, -100) to trackMotionScroll.
        int deltaY = -value;
        Object[] args = new Object[] {deltaY, deltaY};
        // Parameter types must match the declared signature exactly: int.class, not Integer.class.
        Class<?>[] parasType = new Class<?>[] {int.class, int.class};
        invokeMethod(listView, "trackMotionScroll", args, parasType);
    }

    /**
     * 从一个对象中获取一属性对应的值
     *
     * @param instance  所需获取属性的对象
     * @param fieldName 需获取的属性名称
     * @return 获取后的值，获取不到或出错时，均返回null
     */
    public static Object getField(Object instance, String fieldName) {
        if (null == instance) {
            return null;
        }

        // 指定getDeclaredField，而不是getField，对于private变量也能访问
        Class<?> clazz = instance.getClass();
        Field itemField = null;
        // getDeclaredField only sees members declared on that exact class, so inherited private
        // fields need this climb. It stops once clazz reaches Object, so fields declared on Object
        // are not searched unless the instance's own class is Object.
        do {
            try {
                itemField = clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        } while (null == itemField && clazz != Object.class);

        // 找不到返回null
        if (null == itemField) {
            return null;
        }

        Object value = null;
        // setAccessible has to run before get so private and protected fields can be read.
        doPrivileged(itemField);
        try {
            value = itemField.get(instance);
        } catch (IllegalAccessException ie) {
            // After logging, value stays null, so a failure and a field that actually holds null
            // return the same thing.
            HCLog.e(TAG, " IllegalAccessException error " + ie.toString());
        } catch (IllegalArgumentException ae) {
            HCLog.e(TAG, " IllegalArgumentException error " + ae.toString());
        }

        return value;
    }

    /**
     * 调用某类的方法
     *
     * @param instance       具备该方法的实例
     * @param methodName     方法名称
     * @param parametersObj  方法值数组
     * @param parametersType 方法参数类型数组
     * @return 方法返回值，不存在或出错返回空
     */
    public static Object invokeMethod(Object instance, String methodName, Object[] parametersObj, Class<?>[] parametersType) {
        if (null == instance) {
            return null;
        }

        Class<?> clazz = instance.getClass();
        Method method = null;
        do {
            try {
                // Same upward search as getField, matched on name plus exact parameter types.
                method = clazz.getDeclaredMethod(methodName, parametersType);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        } while (null == method && clazz != Object.class);

        if (null == method) {
            return null;
        }

        Object values = null;
        doPrivileged(method);
        try {
            // Primitive results come back boxed, and a void method returns null, the same as a
            // failure.
            values = method.invoke(instance, parametersObj);
        } catch (IllegalAccessException ie) {
            HCLog.e(TAG, " IllegalAccessException error " + ie.toString());
        } catch (InvocationTargetException ie) {
            HCLog.e(TAG, " InvocationTargetException error " + ie.toString());
        }
        return values;
    }

    /**
     * Calls setAccessible inside AccessController.doPrivileged, so it runs with this class's own
     * permissions where a security manager applies.
     */
    private static void doPrivileged(final AccessibleObject accObject) {
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                accObject.setAccessible(true);
                return null;
            }
        });
    }
}
