/*
 * Method marker kept at runtime for timing; value() names the feature and is an empty string when
 * omitted.
 */
package com.huawei.hwmfoundation.hook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计方法耗时，value为功能名称，见UiHook#wavePointcutAround
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TimeConsume {
    String value() default "";
}
