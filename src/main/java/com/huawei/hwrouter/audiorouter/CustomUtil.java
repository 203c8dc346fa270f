/*
 * Null-safe emptiness check that AudioDirector uses before indexing lists.
 */
package com.huawei.hwrouter.audiorouter;

import java.util.List;

/**
 * 一些自定义的工具类
 */
public class CustomUtil {


    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
