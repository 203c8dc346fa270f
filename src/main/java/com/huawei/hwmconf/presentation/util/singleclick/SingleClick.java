/*
 * Runtime-kept method annotation whose value, 1000 by default, SingleClickAspect passes to its
 * repeated-click check.
 */
package com.huawei.hwmconf.presentation.util.singleclick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long value() default 1000;
}
