/*
 * Caps input by a weighted length: each character that ChineseStringUtil counts as Chinese adds 2,
 * and every other character adds 1. The filter weighs the text outside the replaced range plus the
 * incoming source. If the sum fits within maxEn it returns the source unchanged; otherwise it
 * returns a truncated prefix of the source.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.hwmfoundation.utils.ChineseStringUtil;

public class  EditTextLengthFilter implements InputFilter {

    private int maxEn;

    public EditTextLengthFilter(int maxEns) {
        maxEn = maxEns;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int maxChineseCount = ChineseStringUtil.getChineseCount(destText);
        // Only the part of dest outside the dstart to dend range being replaced is counted.
        int maxCount = destText.length() + maxChineseCount;
        int sourceChineseCount = ChineseStringUtil.getChineseCount(source.toString());
        // For example, the source "ab中" weighs 3 characters plus 1 Chinese, which is 4.
        int sourceCount = source.toString().length() + sourceChineseCount;
        //输入之后的text长度
        int length = maxCount + sourceCount;
        if (length > maxEn) { //限制长度
            String sourceText = source.toString();
            // keep is the remaining budget. With maxEn 10, a remaining text weight of 8 and the
            // source "a中", 'a' is kept (keep drops to 1), and '中' is dropped because keep is at
            // most 1, giving "a".
            int keep = maxEn - maxCount;
            int count = 0;
            char s;
            String tempStr = "";
            while (keep > 0) {
                s = sourceText.charAt(count);
                if (ChineseStringUtil.isChineseStr("" + s)) {
                    //如果输入中文，判断剩余长度是否足够
                    if (!(sourceCount < 2 || keep <= 1)) {//两个中文长度
                        tempStr += s;
                    }
                    keep -= 2;
                } else {
                    keep -= 1;
                    tempStr += s;
                }
                count++;
            }
            // The returned string replaces the source; when keep starts at zero or below, the loop
            // does not run and the empty string rejects the input.
            return tempStr;
        } else {
            return source;
        }
    }
}
