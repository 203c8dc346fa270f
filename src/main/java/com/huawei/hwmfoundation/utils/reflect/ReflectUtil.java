/*
 * Clears an object's reference fields by reflection, walking its class and superclasses until the
 * first class whose name starts with android., androidx. or java.; that class and every class
 * above it are left alone.
 */
package com.huawei.hwmfoundation.utils.reflect;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 反射工具：页面销毁时清空其引用字段，避免内存泄漏
 */
public class ReflectUtil {
    private static final String TAG = ReflectUtil.class.getSimpleName();

    private ReflectUtil() {
    }

    /**
     * 把对象自身类层级（不含android、androidx、java的类）中非static、非final的引用字段置为null
     */
    public static void setFieldsNull(Object object) {
        if (object == null) {
            return;
        }
        // getSuperclass ends at Object at the latest, which is itself a java. class and stops the
        // walk.
        for (Class<?> cls = object.getClass(); cls != null && !isFrameworkClass(cls.getName());
                cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Primitives are skipped because setting null on them throws; static fields belong
                // to the class rather than this object.
                if (field.getType().isPrimitive() || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(object, null);
                } catch (IllegalAccessException | RuntimeException e) {
                    HCLog.e(TAG, "setFieldsNull " + field.getName() + " failed " + e.toString());
                }
            }
        }
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }
}
