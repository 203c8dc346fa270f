/*
 * One shared Gson instance with the enum adapter factory registered, wrapped in static fromJson
 * and toJson helpers. Every conversion in the program that goes through this class therefore uses
 * the same enum handling.
 */
package com.huawei.hwmfoundation.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 公共Gson实例，枚举按其整数值（见EnumTypeAdapter）转换
 */
public class GsonUtil {
    /**
     * Built once and reused. Gson instances are thread-safe, so all callers can share this single
     * object.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(EnumTypeAdapter.ENUM_FACTORY)
            .create();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
