/*
 * Parses dotted numeric version strings into int arrays and compares two such arrays element by
 * element.
 */
package com.huawei.hwmbiz.util;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

public class VersionUtils {
    private static final String TAG = VersionUtils.class.getSimpleName();

    public enum Result {
        INCOMPARABLE,
        LESS,
        EQUAL,
        GREATER;
    }

    public static int[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }

        // Splits on literal dots, so "1.2.3" gives [1, 2, 3]. split drops trailing empty parts,
        // and "." yields an empty array, which the check below catches.
        String[] versionWithoutPointer = version.split("\\.");
        if (versionWithoutPointer == null || versionWithoutPointer.length == 0) {
            return null;
        }

        int[] ret = new int[versionWithoutPointer.length];
        try {
            for (int i = 0; i < versionWithoutPointer.length; i++) {
                ret[i] = Integer.parseInt(versionWithoutPointer[i]);
            }
            return ret;
        }
        catch (NumberFormatException e) {
            HCLog.e(TAG, e.toString());
            return null;
        }
    }

    public static Result compareVersion(int[] version1, int[] version2) {
        // Shorter arrays are not padded: [1, 2] against [1, 2, 0] is INCOMPARABLE.
        if (version1 == null || version2 == null || version1.length != version2.length) {
            return Result.INCOMPARABLE;
        }

        // The first differing element decides, and it compares as a number: [1, 10] is GREATER
        // than [1, 9].
        for (int i = 0; i < version1.length; i++) {
            if (version1[i] > version2[i]) {
                return Result.GREATER;
            }
            else if (version1[i] < version2[i]) {
                return Result.LESS;
            }
        }
        return Result.EQUAL;
    }
}
