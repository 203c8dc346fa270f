/*
 * Counts and tests characters in the range U+4E00 to U+9FA5 using one regex. getChineseCount
 * counts every match anywhere in the string. isChineseStr is true only when the whole string is a
 * single such character, because Pattern.matches requires the full input to match.
 */
package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseStringUtil {
    static final String REG_EX = "[\\u4e00-\\u9fa5]";

    /**
     * getChineseCount
     *
     * @param str String
     * @return int
     */
    public static int getChineseCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        Pattern pattern = Pattern.compile(REG_EX);
        Matcher matcher = pattern.matcher(str);

        int count = 0;
        while (matcher.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly one.
            for (int i = 0; i <= matcher.groupCount(); i++) {
                count++;
            }
        }

        return count;
    }

    /**
     * 判断是否是汉字
     *
     * @param str String
     * @return boolean
     */
    public static boolean isChineseStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // For example, "中" gives true, while "中文" and "a中" give false.
        return Pattern.matches(REG_EX, str);
    }
}
