/*
 * Provides string helpers: a blank test that also treats the literal text null as empty, and an
 * integer parse with a fallback value that reads hexadecimal after a 0x marker.
 */
package com.huawei.hwmmediapicker.media.util;

import com.huawei.hwmmediapicker.logger.MPLog;

public class StringUtil {
    private static final String HEXSTRING = "0x";
    private static final String TAG = StringUtil.class.getSimpleName();

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0 || string.trim().length() == 0
                || "null".equals(string);
    }

    public static int stringToInt(String str, int defaultValue) {
        int retInt = defaultValue;
        if (!(str == null || "".equals(str))) {
            try {
                if (str.contains(HEXSTRING)) {
                    // Parses the text after the first 0x as base 16, so a0x1F gives 31; any parse
                    // failure keeps defaultValue.
                    retInt = Integer.valueOf(str.substring(str.indexOf(HEXSTRING) + 2), 16).intValue();
                } else {
                    retInt = Integer.parseInt(str);
                }
            } catch (Exception e) {
                MPLog.e(TAG, "stringToInt failed excp.");
            }
        }
        return retInt;
    }
}
