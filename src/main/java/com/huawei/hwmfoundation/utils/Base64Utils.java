package com.huawei.hwmfoundation.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * base64 Utils
 * <p>
 */

public class Base64Utils {
    /**
     * encode
     *
     * @param str str
     * @return String
     */
    public static String encodeString(String str) {
        // Null input gives an empty string rather than null; NO_WRAP leaves no line breaks in the
        // output.
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
    }

    /**
     * decode
     *
     * @param str str
     * @return String
     */
    public static String decodeString(String str) {
        if (str == null) {
            return "";
        }
        // Decoding assumes the input was UTF-8 text encoded as in encodeString.
        byte[] buffer = Base64.decode(str, Base64.NO_WRAP);
        return new String(buffer, Charset.forName("utf-8"));
    }
}
