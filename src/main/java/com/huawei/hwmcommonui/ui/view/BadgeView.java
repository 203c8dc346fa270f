/*
 * Draws a small red rounded label with white, centred text on top of another view, typically a
 * count. setBadgeCount turns a number into the text and shows or hides the label. setTargetView
 * attaches the badge over a target view. If the target's parent is a FrameLayout, the badge is
 * added there. Otherwise the target is wrapped in a new FrameLayout so the badge can overlap it.
 * Gravity and margins are written into the FrameLayout params set up in init, and all dip
 * arguments are turned into pixels with the screen density.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.hwmlogger.HCLog;

/**
 * 图标上显示小圆点文本
 *
 */
public class BadgeView extends AppCompatTextView {
    private static final String TAG = "BadgeView";
    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Layout params start as FrameLayout params with top-end gravity, which setBadgeGravity and
        // setBadgeMargin cast to, so they work before the badge is attached with setTargetView.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // A 9dp corner radius on a 1.5-density screen gives dip2Px(9) = 14px on every corner.
        setBackground(9, Color.parseColor("#F34B4B"));
        setGravity(Gravity.CENTER);
        setHideOnNull(true);
        // A new badge therefore starts hidden with the text "0" until a positive count is set.
        setBadgeCount(0);
    }

    public void setBackground(int dipRadius, int backgroundColor) {
        int r = dip2Px(dipRadius);
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values give the same rounding everywhere.
        float[] radiusArray = {r,r,r,r,r,r,r,r};
        // Null inset and inner radii give a filled shape with no hole cut out.
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(backgroundColor);
        setBackground(bgDrawable);
    }

    public void setHideOnNull(boolean hideOnNull) {
        setText(getText());
    }

    /**
     * Returns this for chaining. For example, 150 shows "99+", 7 shows "7", and 0 or -3 sets "0"
     * and hides the badge with GONE.
     */
    public BadgeView setBadgeCount(int count) {
        if (count > 99) {
            setText("99+");
            setVisibility(VISIBLE);
        } else if (count <= 0) { //as label, maybe not only show number
            setText("0");
            setVisibility(GONE);
        } else {
            setText(String.valueOf(count));
            setVisibility(VISIBLE);
        }
        return this;
    }

    public BadgeView setBadgePadding(int dipLeft, int dipTop, int dipRight, int dipBottom) {
        setPadding(dip2Px(dipLeft), dip2Px(dipTop), dip2Px(dipRight), dip2Px(dipBottom));
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        // The cast holds only while the params are still FrameLayout.LayoutParams. Replacing them
        // with another type through setLayoutParams makes this throw ClassCastException.
        FrameLayout.LayoutParams badgeLP = (FrameLayout.LayoutParams) getLayoutParams();
        badgeLP.gravity = gravity;
        // Setting the params again makes the changed gravity take effect on the next layout.
        setLayoutParams(badgeLP);
        return this;
    }

    public void setBadgeMargin(int dipMargin) {
        setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
    }

    public void setBadgeMargin(int dipLeft, int dipTop, int dipRight, int dipBottom) {
        FrameLayout.LayoutParams badgeLP = (FrameLayout.LayoutParams) getLayoutParams();
        badgeLP.leftMargin = dip2Px(dipLeft);
        badgeLP.topMargin = dip2Px(dipTop);
        badgeLP.rightMargin = dip2Px(dipRight);
        badgeLP.bottomMargin = dip2Px(dipBottom);
        setLayoutParams(badgeLP);
    }

    /**
     * The badge is always detached first, so calling this again moves it to a new target, and a
     * null target just removes it.
     */
    public BadgeView setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(BadgeView.this); //remove BadgeView from its parent
        }

        if (target == null) {
            return this;
        }
        // A target that is not yet in a view tree cannot be wrapped, so the badge stays detached
        // and only an error is logged.
        if (target.getParent() == null) {
            HCLog.e(TAG, "ParentView is needed");
            return this;
        }

        // When the parent is a FrameLayout, the badge is added as its last child so it draws above
        // the target. Its own gravity and margins place it within that whole frame.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // use a new FrameLayout instead
            final ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is read before removal so the wrapper takes the target's exact slot and
            // sibling order is kept.
            final int groupIndex = parentContainer.indexOfChild(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();

            // The target must leave its old parent before it can be added to the wrapper, since a
            // view can have only one parent.
            parentContainer.removeView(target);
            badgeContainer.setLayoutParams(layoutParams);
            // The target fills the wrapper, so the wrapper, sized by the target's old params,
            // takes the target's place unchanged.
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            parentContainer.addView(badgeContainer, groupIndex, layoutParams);
            badgeContainer.addView(target);
            // Added after the target, so the badge draws on top of it.
            badgeContainer.addView(this);
        }

        return this;
    }

    /**
     * Converts dips to pixels, rounding to the nearest value. For example, 9dp at density 1.5
     * gives 13.5 + 0.5, which truncates to 14.
     */
    private int dip2Px(float dip) {
        float s = getContext().getResources().getDisplayMetrics().density;
        return (int) ((dip * s) + 0.5F);
    }
}
