/*
 * Converts a single character to and from PML text; null or empty text decodes to null.
 */
package com.huawei.ecs.mtk.pml.ntv;

import com.huawei.ecs.mtk.pml.CodecException;

/**
 * Text form of a char value in a PML unit: the character itself.
 */
public class CharacterValue {
    public static Character decode(String value) throws CodecException {
        if (value == null || value.length() == 0) {
            return null;
        }
        // Any longer text fails, including one character stored as a surrogate pair, whose length
        // is 2.
        if (value.length() != 1) {
            throw new CodecException("not a char value");
        }
        return value.charAt(0);
    }

    public static String encode(Character value) {
        if (value == null) return null;
        return value.toString();
    }
}
