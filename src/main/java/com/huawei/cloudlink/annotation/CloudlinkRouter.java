/*
 * Declares a class-level annotation carrying one route string, recorded in class files but not
 * kept for runtime reflection.
 */
package com.huawei.cloudlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由地址，页面与地址的对应表见 router/routermap
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface CloudlinkRouter {
    String value();
}
