/*
 * Title bar that builds its own children in code instead of inflating a layout. It has a square
 * back icon at the left, a title centered horizontally and a divider aligned to the icon's bottom.
 * The setters only restyle these children, and the click handler goes on the icon alone.
 */
package com.taldedor.intelligentparty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 头部标题栏：左侧返回图标、居中标题、底部分割线
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView title;
    private final View divider;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels. At density 3.0 this is 144 px, which gives a 144 px square
        // icon with 36 px padding and a 72 px image area.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        leftImage = new ImageView(context);
        leftImage.setPadding(height / 4, height / 4, height / 4, height / 4);
        addView(leftImage, new LayoutParams(height, height));
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(title, titleParams);
        divider = new View(context);
        // The divider starts at zero height, so it stays invisible until setDividerHeight is
        // called.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The icon needs an id so that the ALIGN_BOTTOM rule can refer to it, so the id is set
        // before the rule is added.
        leftImage.setId(generateViewId());
        dividerParams.addRule(ALIGN_BOTTOM, leftImage.getId());
        addView(divider, dividerParams);
        setMinimumHeight(height);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerHeight(int height) {
        // Changing the height in the params shows on screen only after requestLayout runs.
        divider.getLayoutParams().height = height;
        divider.requestLayout();
    }
}
