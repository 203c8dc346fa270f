/*
 * Converts Float to and from its PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a float value in a PML unit.
 */
public class FloatValue {
    public static Float decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // "1e40" overflows a float and yields Infinity rather than an error; whitespace around
            // the number is trimmed.
            return Float.valueOf(value);
        } catch (Exception e) {
            throw new CodecException("not a float value");
        }
    }

    public static String encode(Float value) {
        if (value == null) return null;
        return value.toString();
    }

}
