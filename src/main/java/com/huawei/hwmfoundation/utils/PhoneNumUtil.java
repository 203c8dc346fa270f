/*
 * Validates mobile number strings and reformats an EditText's text into space-separated digit
 * groups as it is edited. checkFormat rejects empty input, then requires exactly 11 characters
 * that match the pattern. insertSpaceInPhoneNum rebuilds the text with spaces after the third and
 * seventh digits and places the cursor to match the edit.
 */
package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hwmlogger.HCLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumUtil {
    private static final String TAG = "PhoneNumUtil";

    public static boolean checkFormat(String number) {
        if (isPhoneNumEmpty(number)) {
            return false;
        }
        return isMatchRegex(number);
    }

    private static boolean isMatchRegex(String number) {
        if (number.length() != 11) {
            return false;
        }

        // The pattern requires a leading 1, then a second and third digit drawn from the listed
        // combinations, then eight more digits, anchored at both ends.
        String pattern = "^[1](([3|5|8][\\d])|([4][4,5,6,7,8,9])|([6][2,5,6,7])|([7][^9])|([9][1,8,9]))[\\d]{8}$";

        boolean isMatch = matches(number, pattern);
        return isMatch;
    }

    private static boolean matches(String str, String pattern) {
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private static boolean isPhoneNumEmpty(String number) {
        if (TextUtils.isEmpty(number)) {
            HCLog.i(TAG, "empty phone num");
            return true;
        }
        return false;
    }

    public static void insertSpaceInPhoneNum(EditText editText, CharSequence s, int start, int before) {
        if (null == editText) {
            return;
        }

        StringBuilder string = getInsertStringBuilder(s);
        setEditTextContent(editText, s, start, before, string);
    }

    private static void setEditTextContent(EditText editText, CharSequence s, int start, int before, StringBuilder string) {
        // Nothing is written when formatting leaves the text unchanged, so passing already
        // formatted text through this method makes no further setText call.
        if (!string.toString().equals(s.toString())) {
            // The cursor goes after the edited character, shifted by one when a space sits at the
            // edit position. Typing the fourth digit of "1381" (start 3, before 0) gives "138 1",
            // whose index 3 is a space, so the cursor moves to 5, after the new digit.
            int index = start + 1;
            if (string.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            editText.setText(string.toString());
            editText.setSelection(index);
        }
    }

    private static StringBuilder getInsertStringBuilder(CharSequence s) {
        StringBuilder stringBuilder = new StringBuilder();
        if (s == null || s.length() == 0) {
            return stringBuilder;
        }

        //rm space
        for (int i = 0; i < s.length(); i++) {
            // Spaces are kept only at input indexes 3 and 8. Whenever the output reaches length 4
            // or 9 and its last character is not a space, a space is inserted before that
            // character. For "13812345678" this yields "138 1234 5678".
            if (!(i != 3 && i != 8 && s.charAt(i) == ' ')) {
                stringBuilder.append(s.charAt(i));
                if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                    if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                        stringBuilder.insert(stringBuilder.length() - 1, ' ');
                    }
                }
            } else {
                HCLog.i(TAG, "find space");
            }
        }

        return stringBuilder;
    }
}
