/*
 * Paints a vertical colour gradient over its full area as a background for its children, and fades
 * itself in and out. onDraw runs before the children are drawn, so the gradient sits behind them.
 * showAnimation and dismissAnimation each run a 250ms alpha animation. They share two flags, one
 * for a fade-in and one for a fade-out in progress, which decide whether a call starts a new fade,
 * does nothing, or hides the view at once.
 */
package com.huawei.hwmcommonui.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class GradationLayout extends RelativeLayout {

    /**
     * Colours are ARGB ints. The gradient runs from colorStart at the top to colorEnd at the
     * bottom.
     */
    private int colorStart = 0xFF00FF00;

    private int colorEnd = 0xFFFFFFFF;

    /**
     * Paint alpha from 0 to 255, where 52 is about 20% opacity. The setters below do not
     * invalidate the view, so new values appear on the next redraw.
     */
    private int alpha = 52;

    /**
     * True from the start of a fade-out until it ends. A second dismiss call while it is set hides
     * the view at once.
     */
    private boolean isInDismissAnimation;

    /**
     * True from the start of a fade-in until it ends. Calls to showAnimation are ignored while it
     * is set.
     */
    private boolean isInAnimation;

    public GradationLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default. Turning this off is what lets the gradient be
        // painted.
        setWillNotDraw(false);
    }

    public GradationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public GradationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public GradationLayout(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    public void setColorStart(int colorStart) {
        this.colorStart = colorStart;
    }

    public void setColorEnd(int colorEnd) {
        this.colorEnd = colorEnd;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The current size is read on every draw, so the gradient always spans the view's full
        // height.
        int _width = getWidth();
        int _height = getHeight();

        /**
         * 创建画笔
         */
        Paint linPaint = new Paint();
        /**
         * 创建线性渐变LinearGradient对象
         * Shader.TileMode.CLAMP 对超出范围的部分不进行渲染，以边缘的颜色进行覆盖
         * Shader.TileMode.MIRROR 在横纵两个方向上重复着镜像的渲染效果
         * Shader.TileMode.REPEAT 在横纵两个方向上重复着渲染效果
         */
        LinearGradient lin = new LinearGradient(0, 0, 0, _height, new int[] {
                colorStart, colorEnd}, null, Shader.TileMode.CLAMP);
        /**
         * 设置渐变
         */
        linPaint.setShader(lin);
        // The paint alpha applies to the whole gradient, on top of the alpha already in the two
        // colours.
        linPaint.setAlpha(alpha);

        /**
         * 依次参数说明:
         * left：左上角点的X坐标
         * top：左上角点的Y坐标
         * right：右下角点的X坐标
         * bottom：右下角点的Y坐标
         */
        canvas.drawRect(0, 0, _width, _height, linPaint);
    }

    public void showAnimation() {
        // Nothing starts if the layout is already fading in or is visible and not fading out.
        if (isInAnimation || (VISIBLE == getVisibility() && !isInDismissAnimation)) {
            return;
        }
        // Fill-after keeps the view at full opacity once the animation ends, instead of going back
        // to its pre-animation state.
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(250);
        // Made visible before starting, otherwise a GONE view would not show the fade.
        setVisibility(VISIBLE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isInAnimation = true;
                isInDismissAnimation = false;
                // Moves the layout above its siblings in the parent so the fading overlay is not
                // hidden.
                bringToFront();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isInAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(alphaAnimation);
    }

    public void dismissAnimation() {
        // A second call during a fade-out, or a call on an already GONE view, skips the animation
        // and hides the view at once.
        if (isInDismissAnimation || GONE == getVisibility()) {
            isInDismissAnimation = false;
            setVisibility(GONE);
            return;
        }
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(250);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clearing the fade-in flag lets showAnimation start a new fade-in while this
                // fade-out is still running.
                isInAnimation = false;
                isInDismissAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isInDismissAnimation = false;
                // GONE is applied only at the end, so the view stays laid out while it fades.
                GradationLayout.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(alphaAnimation);
    }
}
