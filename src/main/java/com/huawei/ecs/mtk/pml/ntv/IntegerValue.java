package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Integer value codec.
 */
public class IntegerValue {
    /**
     * @return null for a null or empty string.
     * @throws CodecException Not a valid integer.
     */
    public static Integer decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }

        // Any parse failure, including overflow such as "2147483648" or a leading space, becomes a
        // CodecException; the cause is dropped.
        try { return Integer.valueOf(value); } 
        catch (Exception e) {
            throw new CodecException("not a integer value");
        }
    }

    public static String encode(Integer value) {
        // Null maps to null so the unit gets a null string value rather than "null".
        if (value == null) return null;
        return value.toString();
    }
}
