/*
 * Gson adapter that writes enum constants as integers and reads them back. The constructor builds
 * two maps once per enum class, using each constant's Integer field named value if present and
 * otherwise its ordinal; read and write are then lookups in these maps. ENUM_FACTORY supplies such
 * an adapter to Gson for every enum type.
 */
package com.huawei.hwmfoundation.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
    /**
     * Keyed by integer code; when two constants share a code, the later one in declaration order
     * wins here, while both stay in constantToName.
     */
    private final Map<Integer, T> nameToConstant = new HashMap<>();
    private final Map<T, Integer> constantToName = new HashMap<>();

    private static final String TAG = EnumTypeAdapter.class.getSimpleName();

    public EnumTypeAdapter(Class<T> classOfT) {
        if (classOfT == null) {
            HCLog.e(TAG, " EnumTypeAdapter classOfT is null ");
            return;
        }

        Field valueField = null;

        try {
            valueField = classOfT.getDeclaredField("value");
            valueField.setAccessible(true);
        } catch (NoSuchFieldException exp) {
            HCLog.e(TAG, " EnumTypeAdapter NoSuchFieldException " + exp.toString());
        }

        // With a null class or no constants both maps stay empty, so every read yields null.
        if (classOfT.getEnumConstants() == null || classOfT.getEnumConstants().length == 0) {
            return;
        }

        // an Integer "value" field is used as the JSON value, otherwise the ordinal
        for (Enum enumObj : classOfT.getEnumConstants()) {
            Integer enumValue = enumObj.ordinal();

            if (valueField != null) {
                try {
                    Object value = valueField.get(enumObj);
                    if (value instanceof Integer) {
                        enumValue = (Integer) value;
                    }
                } catch (IllegalAccessException exp) {
                    HCLog.e(TAG, " EnumTypeAdapter IllegalAccessException " + exp.toString());
                }
            }

            nameToConstant.put(enumValue, (T) enumObj);
            constantToName.put((T) enumObj, enumValue);
        }
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // An integer with no matching constant reads as null, and a non-numeric token makes
        // nextInt throw.
        return nameToConstant.get(reader.nextInt());
    }

    @Override
    public void write(JsonWriter out, T enumType) throws IOException {
        if (out == null) {
            return;
        }

        out.value(enumType == null ? null : constantToName.get(enumType));
    }

    public static final TypeAdapterFactory ENUM_FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            // Non-enum types return null so Gson tries other factories. Constants with bodies are
            // anonymous subclasses whose isEnum() is false, so the factory steps up to the
            // declaring enum.
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }

            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }

            return (TypeAdapter<T>) new EnumTypeAdapter(rawType);
        }
    };

}
