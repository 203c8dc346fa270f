/*
 * Draws a ring-shaped progress indicator as two arcs on one inset rectangle: a background arc and
 * a progress arc painted over it, with colors, angles and bar width read from XML attributes. The
 * constructor reads the attributes once. onMeasure forces a square size and sets the arc
 * rectangle, and onDraw paints both arcs. setProgressNum stores a target value and starts the
 * inner animation. Each animation frame grows progressSweepAngle toward
 * bgSweepAngle*progressNum/maxNum, asks for a redraw, and, when both a TextView and a listener are
 * set, writes the listener's string into that TextView.
 */
package com.huawei.hwmcommonui.ui.view.circleprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.mapp.hccommonui.R;

public class CircleProgressBar extends View {
    /**
     * 控件默认尺寸
     */
    private int rectSize;


    //画笔
    private Paint bgPaint,progressPaint;
    /**
     * 矩形
     */
    private RectF rectF;

    //bar颜色 进度条完成颜色 进度条未完成颜色
    private int bgColor,progressColor;


    //进度条宽度
    private float barWidth;


    //progress 起始角度
    private float startAngle;

    /**
     * Sweep of the background arc in degrees, 360 (a full ring) by default; it also scales the
     * progress sweep, so a progress equal to maxNum fills exactly this arc.
     */
    private float bgSweepAngle;

    /**
     * Sweep currently drawn for progress; it starts from the attribute value and is overwritten by
     * every animation frame.
     */
    private float progressSweepAngle ;

    //进度条当前进度值，
    private float progressNum;

    //最大值，默认100，
    private float maxNum;

    //动画
    private CircleProgressAnim circleProgressAnim;

    //显示进度文字
    private TextView textView;



    /**
     * Only the XML constructor exists, because init reads the styled attributes from attrs.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        // This stroke width is only temporary; both paints get barWidth once the attributes have
        // been read.
        bgPaint.setStrokeWidth(4);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4);
        progressPaint.setAntiAlias(true);

        //进度动画
        circleProgressAnim = new CircleProgressAnim();

        rectF = new RectF();

        // Default side length of 58dp, used when the parent does not impose an exact size.
        rectSize = DensityUtil.dp2px(58);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.hwmconf_CircleProgressBar);
        progressColor = typedArray.getColor(R.styleable.hwmconf_CircleProgressBar_hwmconf_progress_color,getResources().getColor(R.color.hwmconf_color_blue));
        bgColor = typedArray.getColor(R.styleable.hwmconf_CircleProgressBar_hwmconf_bg_color,getResources().getColor(R.color.hwmconf_color_gray_cccccc));
        startAngle = typedArray.getFloat(R.styleable.hwmconf_CircleProgressBar_hwmconf_start_angle,0);
        bgSweepAngle = typedArray.getFloat(R.styleable.hwmconf_CircleProgressBar_hwmconf_bg_sweep_angle,360);
        progressSweepAngle = typedArray.getFloat(R.styleable.hwmconf_CircleProgressBar_hwmconf_progress_sweep_angle,0f);
        barWidth = typedArray.getDimension(R.styleable.hwmconf_CircleProgressBar_hwmconf_bar_width,DensityUtil.dp2px(5));
        // progress and max are dimension attributes; only their numbers are read, so a unit does
        // not scale them to pixels.
        TypedValue progress = typedArray.peekValue(R.styleable.hwmconf_CircleProgressBar_hwmconf_progress);
        progressNum = progress == null ? 0f : TypedValue.complexToFloat(progress.data);
        TypedValue max = typedArray.peekValue(R.styleable.hwmconf_CircleProgressBar_hwmconf_max_progress);
        // When the attribute is absent, the maximum falls back to 100, so progress reads as a
        // percentage.
        maxNum = max == null ? 100f : TypedValue.complexToFloat(max.data);
        // Recycled only after every attribute read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();

        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(barWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(barWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = measureSize(rectSize, heightMeasureSpec);
        int measureWidth = measureSize(rectSize, widthMeasureSpec);
        // The smaller side wins so the view stays square; for example, width EXACTLY 200 and
        // height AT_MOST 100 measure to 100 by 100.
        int result = Math.min(measureHeight, measureWidth);
        setMeasuredDimension(result, result);
        if(result >= 2*barWidth){   //由于 drawArc是按照圆心进行绘制，所以矩形的尺寸不是控件的尺寸，是控件内切的尺寸，所以加上barWidth
            // For a result of 100 px and barWidth 10, the rectangle spans 5 to 95, so the stroke
            // centred on its edge ends exactly at the view border; below 2*barWidth the rectangle
            // keeps its previous bounds, which are empty at first.
            rectF.set(0f+barWidth/2, 0f+barWidth/2,result-(barWidth/2),result-(barWidth/2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so that the progress arc, which has the same start angle,
        // paints on top of it.
        canvas.drawArc(rectF,startAngle,bgSweepAngle,false,bgPaint);
        canvas.drawArc(rectF,startAngle,progressSweepAngle,false,progressPaint);
    }


    /**
     * 通过set方法重新设置当前进度值，text的值也会被更改
     * @param number
     */
    public void setProgressNum(float number){
        // The new value is not drawn directly; it reaches the screen only through the animation
        // frames that recompute progressSweepAngle.
        progressNum = number;
        startAnimation(circleProgressAnim);

    }

    /**
     * @param defaultSize    控件默认尺寸
     * @param measureSpec    对尺寸进行测量
     * @return
     */
    private int measureSize(int defaultSize,int measureSpec){
        // EXACTLY returns the parent's size, AT_MOST caps the default at the parent's size, and
        // any other mode returns the default unchanged.
        int result = defaultSize;
        int model = MeasureSpec.getMode(measureSpec);   //getMode(measureSpec)对应于match-parent reap-content
        int size = MeasureSpec.getSize(measureSpec);
        if (model == MeasureSpec.EXACTLY){  //match-parent
            return size;
        }else if (model == MeasureSpec.AT_MOST){
            return Math.min(result,size);
        }
        return result;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * 进度动画
     */
    public class CircleProgressAnim extends Animation{

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // With bgSweepAngle 360, progressNum 40 and maxNum 100, the sweep is 72 degrees at
            // half time and 144 degrees at the end.
            progressSweepAngle = interpolatedTime*bgSweepAngle*progressNum/maxNum;
            // postInvalidate schedules onDraw so that the new sweep is painted.
            postInvalidate();   //强制重新绘制
            // The text is updated only when both a TextView and a listener are set; otherwise only
            // the ring animates.
            if (textView != null){
                if (onAnimationListener != null){
                    textView.setText(onAnimationListener.showProgress(interpolatedTime,progressNum,maxNum));
                }
            }
        }
    }

    /**
     * Formats the progress text on each frame; while it is null, no text is written.
     */
    private OnAnimationListener onAnimationListener;

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * Receives the interpolated time (0 to 1) together with the target and the maximum, and
     * returns the text to show for that frame.
     */
    public interface OnAnimationListener {
        String showProgress(float time, float progressNum, float maxNum);
    }
}
