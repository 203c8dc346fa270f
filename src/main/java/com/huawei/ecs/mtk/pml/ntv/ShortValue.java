/*
 * Converts Short to and from its decimal PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a short value in a PML unit.
 */
public class ShortValue {
    public static Short decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Only -32768 to 32767 parse, so "40000" surfaces as CodecException.
            return Short.valueOf(value);
        } catch (Exception e) {
            throw new CodecException("not a short value");
        }
    }

    public static String encode(Short value) {
        if (value == null) return null;
        return value.toString();
    }

}
