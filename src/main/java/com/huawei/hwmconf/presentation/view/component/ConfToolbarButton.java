/*
 * Builds a toolbar button from an inflated layout holding an icon, a title, a red dot and a badge
 * text view. It is set up first from the hwmconf_ToolbarButton XML attributes and afterwards
 * through setters that skip any view the layout lacks. The icon and text resource ids passed to
 * setImageResource and setText(int) are stored so the IConfMenu getters can report them, but text
 * given as a CharSequence or a drawable set directly is not recorded. Counts shown on the badge go
 * through a lazily created BadgeView bound to the badge text view.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.BadgeView;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmmobileconfui.R;

public class ConfToolbarButton extends LinearLayout implements IConfMenu {
    private TextView mTxtTitle;
    private ImageView mImgIcon;
    private TextView mBadgeView;
    private ImageView mRedPoint;
    private int mImgRes;
    private int mTextRes;
    private BadgeView mBadge;

    public ConfToolbarButton(Context context) {
        // The null attrs make init stop right after finding the child views, so no XML attributes
        // are applied.
        this(context, null);
    }

    public ConfToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ConfToolbarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.hwmconf_toolbar_button, this);
        mImgIcon = findViewById(R.id.icon);
        mTxtTitle = findViewById(R.id.title);
        mRedPoint = findViewById(R.id.red_point);
        mBadgeView = findViewById(R.id.badge);

        if (context == null || attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_ToolbarButton);
        int img = a.getResourceId(R.styleable.hwmconf_ToolbarButton_hwmconf_icon, 0);
        float size = a.getDimension(R.styleable.hwmconf_ToolbarButton_hwmconf_textSize, 0);
        // A dimension of zero means the attribute is absent, so the layout's own text size is
        // kept; the epsilon comparison avoids testing floats for exact equality.
        if (Math.abs(size - 0f) > 0.000001f) {
            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        float margin = a.getDimension(R.styleable.hwmconf_ToolbarButton_hwmconf_vertical_divide_icon_text, 0);
        if (Math.abs(margin - 0f) > 0.000001f) {
            // The cast needs the icon's parent in the inflated layout to be a RelativeLayout; the
            // margin sets the gap between the icon and the text below it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImgIcon.getLayoutParams();
            layoutParams.bottomMargin = (int)margin;
            mImgIcon.setLayoutParams(layoutParams);
        }

        // img is 0 when the attribute is absent, and it is still passed on and recorded as the
        // image id.
        setImageResource(img);
        // getString gives null when the text attribute is absent, which makes setText hide the
        // title.
        setText(a.getString(R.styleable.hwmconf_ToolbarButton_hwmconf_text));
        if (a.hasValue(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor)) {
            // A color state list is preferred so the text can change color with the view's state;
            // a plain color is the fallback.
            ColorStateList csl = a.getColorStateList(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor);
            if (csl != null) {
                mTxtTitle.setTextColor(csl);
            } else {
                int color = a.getColor(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor, 0);
                mTxtTitle.setTextColor(color);
            }
        }
        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
    }

    public void setText(CharSequence text) {
        if (mTxtTitle == null) {
            return;
        }
        // Null or empty text hides the title, while non-empty text is set without changing the
        // title's visibility.
        if (text == null || text.length() == 0) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(text);
        }
    }

    public void setText(int resId) {
        // The id is stored before the null check, so getTextRes reports it even when the title
        // view is missing.
        mTextRes = resId;
        if (mTxtTitle == null) {
            return;
        }
        if (resId <= 0) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(resId);
        }
    }

    public void setTextColor(ColorStateList csl) {
        if (mTxtTitle != null) {
            mTxtTitle.setTextColor(csl);
        }
    }

    public void setTextColor(int resId) {
        if (mTxtTitle != null) {
            // resId is a color resource id resolved through Resources, not a color value.
            mTxtTitle.setTextColor(getResources().getColor(resId));
        }
    }

    public void setImageResource(int resId) {
        mImgRes = resId;
        if (mImgIcon != null) {
            mImgIcon.setImageResource(resId);
        }
    }

    public void setImageDrawable(Drawable imgSrc) {
        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(imgSrc);
        }
    }

    public void setImageContentDescription(String desc) {
        if (mImgIcon != null) {
            mImgIcon.setContentDescription(desc);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mImgIcon != null) {
            mImgIcon.setPadding(left, top, right, bottom);
        }
    }

    public void showRedPoint(boolean isShow) {
        if (mRedPoint != null) {
            mRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setBadgeViewText(String text) {
        if (mBadgeView != null) {
            mBadgeView.setText(text);
        }
    }

    public void setBadgeViewVisibility(int visibility) {
        if (mBadgeView != null) {
            mBadgeView.setVisibility(visibility);
        }
    }

    public void setNumberView(int num) {
        // One BadgeView is created on first use and reused for later counts, even when there is no
        // badge text view.
        if (mBadge == null) {
            mBadge = new BadgeView(getContext());
        }
        if (mBadgeView == null) {
            return;
        }
        // A positive count shows the badge with that number, for example 3; zero or a negative
        // count hides it.
        if (num > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
            mBadge.setTargetView(mBadgeView)
                    .setBadgeGravity(Gravity.CENTER)
                    .setBadgePadding(4, 0, 4, 0)
                    .setBadgeCount(num)
                    .setId(com.mapp.hccommonui.R.id.hwmconf_chat_message_number);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getImage() {
        return mImgRes;
    }

    @Override
    public int getTextRes() {
        return mTextRes;
    }

    /**
     * Checked and unchecked text both return the single stored text id, since the button keeps no
     * separate checked text.
     */
    @Override
    public int getUnCheckedText() {
        return mTextRes;
    }

    @Override
    public int getCheckedText() {
        return mTextRes;
    }

}
