package com.huawei.rtc.utils;

/**
 * String parsing helpers. Each helper returns the caller's fallback value instead of throwing when
 * the input is missing or malformed.
 */
public class HRTCParser {
    /**
     * -1 is the value String.indexOf returns when there is no match.
     */
    public static final int BUTT = -1;

    /**
     * find String Element.
     *
     * @param input   input
     * @param start   start
     * @param end     end
     * @param defaultValue returned when the input gives no value
     * @return String
     */
    public static String findStringElement(String input, String start, String end, String defaultValue) {
        // Returns the text strictly between the first occurrence of start and the next occurrence
        // of end that follows it. For example, input "a[42]b" with start "[" and end "]" gives
        // "42". A null or empty input returns defaultValue.
        if (input == null || input.equals("")) {
            return defaultValue;
        }

        int begin = input.indexOf(start);
        int stop = input.indexOf(end, begin + start.length());

        // defaultValue is returned if either marker is missing.
        if (begin == BUTT || stop == BUTT || stop <= begin) {
            return defaultValue;
        }

        return input.substring(begin + start.length(), stop);
    }

    /**
     * string to int.
     *
     * @param input   input
     * @param defaultValue returned when the input gives no value
     * @return int
     */
    public static int stringToInt(String input, int defaultValue) {
        // Returns defaultValue for null, empty, non-numeric or out-of-range input, since
        // Integer.parseInt throws NumberFormatException in all of these cases.
        if (input == null || input.equals("")) {
            return defaultValue;
        }

        int intval = 0;
        try {
            intval = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            intval = defaultValue;
        }

        return intval;
    }

    /**
     * string to long.
     *
     * @param input   input
     * @param defaultValue returned when the input gives no value
     * @return long
     */
    public static long stringToLong(String input, long defaultValue) {
        // The behaviour matches stringToInt, but over the long range, using Long.parseLong.
        if (input == null || input.equals("")) {
            return defaultValue;
        }

        long longval = 0;
        try {
            longval = Long.parseLong(input);
        }  catch (NumberFormatException e) {
            longval = defaultValue;
        }

        return longval;
    }
}
