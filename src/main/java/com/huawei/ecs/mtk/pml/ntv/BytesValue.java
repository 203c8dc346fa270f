/*
 * Converts binary data to and from Base64 text; null stands for absent data in both directions.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.util.Base64;

/**
 * Text form of binary data in a PML unit: Base64.
 */
public class BytesValue {
    public static Bytes decode(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        // No CodecException is raised here; what happens on bad Base64 is left to Base64.decode.
        return new Bytes(Base64.decode(value));
    }

    public static String encode(Bytes value) {
        if (value == null) return null;
        // A Bytes that holds a null array also encodes to null.
        return encode(value.getBytes());
    }

    public static String encode(byte[] value) {
        if (value == null) return null;
        return Base64.encode(value);
    }
}
