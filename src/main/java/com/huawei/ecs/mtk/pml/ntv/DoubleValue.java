/*
 * Converts Double to and from its PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a double value in a PML unit.
 */
public class DoubleValue {
    public static Double decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Double.valueOf trims surrounding whitespace and accepts "NaN" and "Infinity";
            // "1e400" gives Infinity, not an error.
            return Double.valueOf(value);
        } catch (Exception e) {
            throw new CodecException("not a double value");
        }
    }

    public static String encode(Double value) {
        if (value == null) return null;
        return value.toString();
    }

}
