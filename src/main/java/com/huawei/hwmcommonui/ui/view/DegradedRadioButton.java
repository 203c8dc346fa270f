/*
 * Shrinks a radio button's text while its label wraps onto more than one line. After each draw, if
 * there are several lines and a minimum size came from the hwmconf_min_textsize attribute, the
 * size drops by a 2sp step in pixels. Changing the size lays the view out and draws it again, so
 * the check repeats until the text fits on one line or the size is no longer above the minimum.
 * Without that attribute the minimum is 0 and the text never shrinks.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

public class DegradedRadioButton extends RadioButton {
    private int minTextSize = 0;
    /**
     * Stays 0 unless init gets a non-null context, and a 0 step would leave the size unchanged.
     */
    private int stepTextSize = 0;

    public DegradedRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public DegradedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DegradedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DegradedRadioButton(final Context context, AttributeSet attrs, int defStyle,
                               int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_DegradedTextView);
            minTextSize = ta.getDimensionPixelSize(R.styleable.hwmconf_DegradedTextView_hwmconf_min_textsize, 0);
            // The TypedArray goes back to the system here, so it must not be read after this call.
            ta.recycle();
        }
        if (context != null) {
            stepTextSize = DensityUtil.sp2px(context, 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineCount = getLineCount();
        float textSize = getTextSize();
        // For example, at 40px with a 30px minimum and a 6px step: 40 goes to 34, which is still
        // above 30, so it then goes to 28. The final size can end up to one step below the
        // minimum.
        if (lineCount > 1 && 0 != minTextSize) {
            if (textSize > minTextSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - stepTextSize);
            }
        }
    }
}
