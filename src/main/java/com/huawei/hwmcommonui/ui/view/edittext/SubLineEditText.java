/*
 * Draws a line near the bottom of an edit field. The line takes the separator color while the
 * field is empty and the underline color once it holds text.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mapp.hccommonui.R;

/**
 * 自定义EditText，底部绘制一条线
 *
 */

public class SubLineEditText extends AppCompatEditText {
    private Paint mPaint;

    public SubLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getResources().getColor(R.color.hwmconf_w3_widget_separator_line));
        mPaint.setAntiAlias(true);
        // The color is picked again on every text change; only onTextChanged does work here.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mPaint.setColor(getResources().getColor(R.color.hwmconf_dialog_edit_text_underline));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.hwmconf_w3_widget_separator_line));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits 2 pixels above the bottom edge and runs to Integer.MAX_VALUE, so it spans
        // the full width even when the content is scrolled.
        canvas.drawLine(0, getHeight() - 2, Integer.MAX_VALUE, getHeight() - 2, mPaint);
    }

}
