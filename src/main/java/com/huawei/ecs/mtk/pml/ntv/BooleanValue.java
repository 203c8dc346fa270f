/*
 * Converts between Boolean and its PML text; null or empty text means no value.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a boolean value in a PML unit.
 */
public class BooleanValue {
    public static Boolean decode(String value) throws CodecException {
        // Absent text gives null rather than an error, so only malformed text fails.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            return parse(value);
        } catch (Exception e) {
            throw new CodecException("not a boolean value");
        }
    }

    public static String encode(Boolean value) {
        if (value == null) return null;
        // Writes "true" or "false", both of which parse reads back.
        return value.toString();
    }

    private static Boolean parse(String value) throws CodecException {
        // Matching is exact: "true", "1", "false" and "0" pass, while "TRUE" or " 1" fail.
        if ("true".equals(value) || "1".equals(value)) return Boolean.TRUE;
        if ("false".equals(value) || "0".equals(value)) return Boolean.FALSE;
        throw new CodecException("not a boolean value");
    }
}
