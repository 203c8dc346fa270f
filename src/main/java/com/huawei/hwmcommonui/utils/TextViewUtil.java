/*
 * Text helpers for TextView: a one-shot ellipsizer that runs just before drawing once the view is
 * shown, width measurement at a given text size, a width-capped two-line layout helper, and
 * truncation that counts non-ASCII characters as double width.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * TextView工具类
 */

public class TextViewUtil {
    public static void ellipsizeEmoji(final TextView textView, final String text) {
        textView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Until the view is shown with non-empty text, the listener stays
                        // registered and lets drawing continue. Once past this check it removes
                        // itself, so the text is ellipsized only once.
                        if (!textView.isShown() || TextUtils.isEmpty(text)) {
                            return true;
                        }

                        textView.getViewTreeObserver().removeOnPreDrawListener(this);


                        int width = 0;
                        int maxLines = Math.max(textView.getMaxLines(), 1);
                        // The room for the text is the inner width times the line count, treating
                        // several lines as one long line. For example, 300 px wide with 20 px
                        // compound padding on each side and 2 max lines gives 260 × 2 = 520 px. A
                        // max line count below 1 counts as 1.
                        width = (textView.getWidth()
                                - textView.getCompoundPaddingLeft()
                                - textView.getCompoundPaddingRight()) * maxLines;

                        CharSequence endSeq = TextUtils.ellipsize(text, textView.getPaint(),
                                width,
                                textView.getEllipsize());
                        if (!TextUtils.isEmpty(endSeq)) {
                            if (!endSeq.equals(textView.getText())) {
                                textView.setText(endSeq);
                                // Returning false cancels this frame, so the new text is laid out
                                // before anything is drawn.
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    public static int getTextWidth(String text, float textSize) {
        int resu = 0;
        if (!TextUtils.isEmpty(text)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            resu = (int) Layout.getDesiredWidth(text, textPaint);
        }
        return resu;
    }

    /***
     * 处理文本的换行和最大宽度
     * 当text文本的长度大于最大限制宽度的时候，自动换行
     * @param text 要设置的文字
     * @param mMaxWith 最大宽度
     * @param context 当前上下文，用来转换sp为px
     * @return 返回处理后的自适应的文本宽度
     */
    public static int dealMaxWidthAndTextWordWrap(TextView textView, String text, int mMaxWith, Context context) {
        textView.setMaxWidth(mMaxWith);
        //测量文字宽度所用的字号(sp)
        int textSize = 16;
        int textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize
                , context.getResources().getDisplayMetrics());
        //text文本的原始宽度（不加上边距的）
        int originalTextWidth = getTextWidth(text, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize
                , context.getResources().getDisplayMetrics()));
        if (originalTextWidth > mMaxWith) {
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            originalTextWidth = mMaxWith;
        }

        textView.setText(text);
        return originalTextWidth;

    }

    /***
     * 获取安全的文本长度，用于显示，防止个别中文字符占中英文字符2个宽度的问题
     */
    public static String limitTextLength(String text, int maxLength){
        if(TextUtils.isEmpty(text)){

            return text;
        }

        int temLen = 0;
        int length = 0;

        for(int i = 0;i < text.length(); i++){

            char c = text.charAt(i);

            if(c < 128){

                temLen++;
            }else{

                temLen+=2;
            }

            // Records the last index whose weight reaches maxLength exactly, or maxLength + 1 when
            // a double-width character crosses the limit. The weight only grows, so at most one
            // index matches. For "ab中文" with maxLength 3 the weights are 1, 2, 4, 6; index 2
            // matches and "ab中" is returned.
            if(maxLength == temLen || (c >= 128 && maxLength + 1 == temLen)){

                length = i;
            }
        }


        if(temLen > maxLength){ //超过最大长度

            return text.substring(0,length + 1);
        }else{

            return text;
        }

    }
}
