/*
 * Converts between Byte and its decimal PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a byte value in a PML unit.
 */
public class ByteValue {
    public static Byte decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // The range is -128 to 127, so "128" fails here and surfaces as CodecException.
            return Byte.valueOf(value);
        } catch (Exception e) {
            throw new CodecException("not a byte value");
        }
    }

    public static String encode(Byte value) {
        if (value == null) return null;
        return value.toString();
    }

}
