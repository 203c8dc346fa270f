/*
 * Hosts a slider captcha: a picture with a movable block and a seek bar beneath it, both of which
 * drive the block's horizontal position. A drag can start either on the seek bar or by touching
 * the block itself, and the flags isDown, isResponse and isTouchInBlock are shared by both paths
 * to decide whether a drag is accepted. When a drag ends, endAndCheck stops the block's timer and
 * passes the block position and drag time to the Listener. The result setters and resetSeekbar let
 * the caller show an outcome and start over.
 */
package com.huawei.hwmcommonui.ui.view.verifycode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.mapp.hccommonui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SliderCaptcha extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private Listener mListener;

    private int mTouchDownX;

    /**
     * isDown marks that the next seek bar progress change is the first of a new drag; isResponse
     * says whether the current drag is accepted.
     */
    private boolean isDown;
    private boolean isResponse;

    private ImageView mSliderVerifyResultImage;

    private TextView mSliderVerifyResultText;

    private PictureVerifyView mPictureVerifyView;

    private LinearLayout mSliderSeekbarContent;

    private SeekBar mSeekBar;

    private TextView mRefreshImage;

    /**
     * Set only while a touch that began inside the block is in progress.
     */
    private boolean isTouchInBlock = false;

    private ComponentHelper componentHelper = new ActualHelper(this);

    public interface Listener {

        /**
         * point is the block's x in unscaled units and time the drag duration in milliseconds.
         */
        void onCheckSliderImage(int point, int time);

        void onClickRefreshImage();
    }

    public SliderCaptcha(Context context) {
        super(context);
        init(context);
    }

    public SliderCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderCaptcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SliderCaptcha(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.hwmconf_commonui_verify_slider_layout, this, false);
        addView(inflate);
        mPictureVerifyView = findViewById(R.id.conf_verifyView);
        mPictureVerifyView.setOnTouchListener(this);
        mSliderSeekbarContent = findViewById(R.id.conf_slider_seekbar_content);
        mSeekBar = findViewById(R.id.conf_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The first change after a touch starts decides the whole drag: a value above 10
                // rejects it, while 10 or less accepts it and restarts the block at x 0 with a
                // fresh start time.
                if(isDown){
                    isDown = false;
                    if(progress > 10){
                        isResponse = false;
                    }else{
                        isResponse = true;
                        mPictureVerifyView.down(0);
                    }
                }
                if (isResponse) {
                    mPictureVerifyView.move(progress);
                    mSliderSeekbarContent.setVisibility(GONE);
                } else {
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDown = true;
                // Resets the bar so the first change it reports is measured from 0.
                seekBar.setProgress(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only accepted drags are reported to the listener.
                if (isResponse) {
                    endAndCheck();
                }
            }
        });
        mRefreshImage = findViewById(R.id.conf_refresh_image);
        if (mRefreshImage != null) {
            mRefreshImage.setOnClickListener(this);
        }
        mSliderVerifyResultImage = findViewById(R.id.conf_slider_verify_result_image);
        mSliderVerifyResultText = findViewById(R.id.conf_slider_verify_result_text);
        if (mSliderVerifyResultText != null) {
            // Starts with the drag hint, the same text resetSeekbar restores.
            mSliderVerifyResultText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_drag_the_slider);
        }
    }

    public void setShadowImage(Bitmap bitmap) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setImageBitmap(bitmap);
        }
    }

    public void setSliderImage(Bitmap bitmap, float scale) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setSliderBitmap(bitmap, scale);
        }
    }

    public void setPointY(int y) {
        if (mPictureVerifyView != null) {
            mPictureVerifyView.setPointY(y);
        }
    }

    public void setSliderVerifyResultImage(Drawable drawable) {
        if (mSliderVerifyResultImage != null) {
            mSliderVerifyResultImage.setVisibility(VISIBLE);
            mSliderVerifyResultImage.setImageDrawable(drawable);
        }
    }

    public void setSliderVerifyResultImageVisibility(int visibility) {
        if (mSliderVerifyResultImage != null) {
            mSliderVerifyResultImage.setVisibility(visibility);
        }
    }

    public void setSliderVerifyResultText(String text) {
        if (mSliderVerifyResultText != null) {
            mSliderVerifyResultText.setVisibility(VISIBLE);
            mSliderVerifyResultText.setText(text);
        }
    }

    public void setSliderVerifyResultTextColor(int color) {
        if (mSliderVerifyResultText != null) {
            mSliderVerifyResultText.setTextColor(color);
        }
    }

    public void setSliderSeekbarResultVisibility(int visibility) {
        if (mSliderSeekbarContent != null) {
            mSliderSeekbarContent.setVisibility(visibility);
        }
    }

    public void setSeekbarThumb(Drawable drawable) {
        if (mSeekBar != null) {
            mSeekBar.setThumb(drawable);
        }
    }

    public void setSeekbarThumbVisibility(int visibility) {
        if (mSeekBar != null) {
            mSeekBar.setVisibility(visibility);
        }
    }

    public void setSeekbarThumbEnable(boolean isEnable) {
        if (mSeekBar != null) {
            mSeekBar.setEnabled(isEnable);
        }
    }

    public void setSliderWidth(int width) {
        // Height is fixed at 48dp; only the width follows the argument.
        if (mSeekBar != null) {
            mSeekBar.setLayoutParams(
                    new FrameLayout.LayoutParams(width, DensityUtil.dp2px(48)));
        }
    }

    public void resetSeekbar(int resId, boolean isEnable) {
        // mSliderSeekbarContent and mPictureVerifyView are not checked here, so both must exist in
        // the layout.
        if (mSeekBar == null || mSliderVerifyResultImage == null || mSliderVerifyResultText == null) {
            return;
        }
        mSeekBar.setVisibility(VISIBLE);
        mSeekBar.setThumb(getResources().getDrawable(resId));
        mSeekBar.setEnabled(isEnable);
        mSeekBar.setProgress(0);
        // The thumb offset and pointX 0 put the bar and the block back at the start; setPointX(0)
        // takes effect only once the view is wider than the block.
        mSeekBar.setThumbOffset(DensityUtil.dp2px(16));
        mPictureVerifyView.setPointX(0);
        mSliderVerifyResultImage.setVisibility(GONE);
        mSliderVerifyResultText.setText(com.huawei.cloudlink.permission.R.string.hwmconf_drag_the_slider);
        mSliderSeekbarContent.setVisibility(VISIBLE);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == mPictureVerifyView) {
            // Returning true on ACTION_DOWN claims the gesture so the following MOVE and UP events
            // reach this listener; touches outside the block return false and are not tracked.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return onPicViewTouchDown(motionEvent);
                case MotionEvent.ACTION_MOVE:
                    return onPicViewTouchMove(motionEvent);
                case MotionEvent.ACTION_UP:
                    return onPicViewTouchUp();
                default:
                    return false;
            }
        }
        return false;
    }

    private boolean onPicViewTouchDown(MotionEvent motionEvent) {
        if (mPictureVerifyView.isTouchInVerify((int) motionEvent.getX(), (int) motionEvent.getY())) {
            // Raw x is stored as the origin; since the block is reset to x 0, the distance moved
            // later becomes its x directly.
            mTouchDownX = (int) motionEvent.getRawX();
            // Set so the seek bar listener treats its next progress change as the start of a drag.
            isDown = true;
            mPictureVerifyView.down(0);
            isTouchInBlock = true;
            return true;
        }
        return false;
    }

    private boolean onPicViewTouchMove(MotionEvent motionEvent) {
        if (isTouchInBlock) {
            mSliderSeekbarContent.setVisibility(GONE);
            isResponse = true;
            int moveX = (int) motionEvent.getRawX();
            // E.g. down at raw x 300 and now at 420 gives pointX 120; with a 500-pixel range the
            // bar is then set to progress 24, keeping both inputs in step.
            int deltaX = moveX - mTouchDownX;
            mPictureVerifyView.setPointX(deltaX);
            if (mSeekBar != null) {
                mSeekBar.setProgress(mPictureVerifyView.getProgress());
            }
            return true;
        }
        return false;
    }

    private boolean onPicViewTouchUp() {
        if (isTouchInBlock) {
            endAndCheck();
            // Cleared after the check so a later MOVE without a new DOWN inside the block is
            // ignored.
            isTouchInBlock = false;
            return true;
        }
        return false;
    }

    private void endAndCheck() {
        // loose must run before the report because it records the end time that getSlideTime
        // subtracts.
        mPictureVerifyView.loose();
        if (mListener != null) {
            mListener.onCheckSliderImage(mPictureVerifyView.getPointX(), mPictureVerifyView.getSlideTime());
        }
    }

    /**
     * Holds the click handling that onClick routes through UiHook; only the refresh view is
     * registered for clicks, and nothing happens with no listener set.
     */
    static final void onClick_aroundBody0(SliderCaptcha captcha, View v, JoinPoint jp) {
        int id = v.getId();
        if (captcha.mListener == null) {
            return;
        }
        if (id == R.id.conf_refresh_image) {
            captcha.mListener.onClickRefreshImage();
        }
    }


    class ActualHelper extends ComponentHelper {
        public ActualHelper(View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            // Title text comes from the resource context rather than the view's own context.
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_phone_vertify);
        }
    }

    //-------------onClick捕获----------------
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Builds the join point description once per class load; every onClick reuses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SliderCaptcha.java", SliderCaptcha.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha", "android.view.View", "v", "", "void"), 295);
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks are not handled inline: a join point for this call and a closure over this
            // view, the clicked view and the join point are handed to UiHook.aroundJoinClickPoint.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            UiHook uiHook = UiHook.aspectOf();
            SliderCaptcha$AjcClosure1 closure = new SliderCaptcha$AjcClosure1(new Object[]{this, v, joinPoint});
            uiHook.aroundJoinClickPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the hook propagates unchanged; the throw keyword only satisfies
            // flow analysis, since rethrow never returns normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, keeping its original type
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
