/*
 * Converts Long to and from its decimal PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a long value in a PML unit.
 */
public class LongValue {
    public static Long decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Text beyond the long range, such as "9223372036854775808", throws
            // NumberFormatException and becomes CodecException.
            return Long.valueOf(value);
        } catch (Exception e) {
            throw new CodecException("not a long value");
        }
    }

    public static String encode(Long value) {
        if (value == null) return null;
        return value.toString();
    }

}
