/*
 * Shows a bottom tip banner whose content is ranked by a numeric level. Callers offer text and a
 * level through checkBottomTipsParams. It accepts the tip only if the level is not below the one
 * on screen, or if the call clears the tip, and styles the banner per level through
 * processBottomTipsImg and setBottomTipsParam. showAnimation fades the banner in and, for levels 5
 * to 8, schedules hideAnimation two seconds later. hideAnimation fades it out and resets the
 * level, except that ending a level 5 tip while a level 3 tip is remembered re-shows that tip
 * instead. Taps on the tip area or its button go to the Listener, and the button also reports the
 * current level.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BottomTips extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BottomTips.class.getSimpleName();

    private Listener mTipsListener;
    private LinearLayout mBottomTipsLayout;
    private ImageView mBottomTipsImg;
    private TextView mBottomTipsTv;
    private View mBottomTipsView;
    /**
     * Text of the accepted tip; an empty value means no tip, which updateBottomTipsLayout relies
     * on.
     */
    private String bottomTipsString;
    /**
     * Level of the tip on screen, 0 meaning none; an offered tip must be at this level or higher
     * to replace it.
     */
    private int bottomTipsCurrentLevel = 0;
    private TextView mBottomTipsButtonTextView;
    /**
     * handUpMaxWidth, isHandUp and handUpTips remember the last non-empty level 3 tip, so
     * hideAnimation can restore it after a level 5 tip. They are cleared when a fade-out finishes.
     */
    private int handUpMaxWidth;
    private boolean isHandUp = false;
    private String handUpTips = "";

    public BottomTips(Context context) {
        super(context);
        init(context);
    }

    public BottomTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomTips(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.hwmconf_tips_layout, this, false));
        mBottomTipsLayout = findViewById(R.id.conf_tips_wrapper);
        mBottomTipsView = findViewById(R.id.conf_tips_view);
        mBottomTipsImg = mBottomTipsLayout.findViewById(R.id.conf_tips_img);
        mBottomTipsTv = mBottomTipsLayout.findViewById(R.id.conf_tips_text);
        mBottomTipsButtonTextView = mBottomTipsLayout.findViewById(R.id.conf_tips_button);
        if (mBottomTipsButtonTextView != null) {
            mBottomTipsButtonTextView.setOnClickListener(this);
        }
        if (mBottomTipsView != null) {
            mBottomTipsView.setOnClickListener(this);
        }
    }

    public void setListener(Listener listener) {
        mTipsListener = listener;
    }

    private void setBottomTipsClickable(boolean isClickable) {
        if (mBottomTipsView != null) {
            mBottomTipsView.setClickable(isClickable);
        }
    }

    /**
     * Always hides the button, so for level 2 setBottomTipsButtonParams must run after this call.
     * height is in dp and converted to pixels, and TextView.setTextSize(float) treats textSize as
     * sp.
     */
    public void setBottomTipsParam(boolean isSingleLine, boolean isClickable, int height, int textSize,
        int imageResource) {
        setSingleLine(isSingleLine);
        setBottomTipsClickable(isClickable);
        setBottomButtonVisibility(false);
        setBottomLayoutMinHeight(DensityUtil.dp2px(height));
        setBottomTextSize(textSize);
        setBottomBackground(imageResource);
    }

    public void setBottomTipsButtonParams(String text) {
        setBottomButtonText(text);
        setBottomButtonVisibility(true);
    }

    private void setBottomTextSize(float size) {
        if (mBottomTipsTv != null) {
            mBottomTipsTv.setTextSize(size);
        }
    }

    private void setBottomBackground(int resource) {
        if (mBottomTipsLayout != null) {
            mBottomTipsLayout.setBackgroundResource(resource);
        }
    }

    private void setBottomButtonVisibility(boolean isVisible) {
        if (isVisible) {
            mBottomTipsButtonTextView.setVisibility(VISIBLE);
        } else {
            mBottomTipsButtonTextView.setVisibility(GONE);
        }
    }

    /**
     * Returns true when the offer is accepted. && binds tighter than ||, so the offer is rejected
     * if it is empty with a level other than the current one, or if its level is below the current
     * one. For example, with level 3 on screen, level 1 "x" returns false, while level 5 "y"
     * restyles for level 5 and sets the current level to 5. A non-empty level 3 offer is
     * remembered even when rejected.
     */
    public boolean checkBottomTipsParams(String string, int level, int maxWidth) {
        if (level == 3 && !TextUtils.isEmpty(string)) {
            isHandUp = true;
            handUpTips = string;
            handUpMaxWidth = maxWidth;
        }
        // Clearing with level 0 resets state without touching any view.
        if (TextUtils.isEmpty(string) && level == 0) {
            bottomTipsString = "";
            bottomTipsCurrentLevel = 0;
            return true;
        }
        if (TextUtils.isEmpty(string) && level != bottomTipsCurrentLevel || level < bottomTipsCurrentLevel) {
            return false;
        }
        // Styling is applied even when the offer clears the tip, for example an empty level 3
        // offer while level 3 is current.
        processBottomTipsImg(level);
        if (TextUtils.isEmpty(string)) {
            bottomTipsString = "";
            bottomTipsCurrentLevel = 0;
        } else {
            bottomTipsString = string;
            bottomTipsCurrentLevel = level;
            setBottomTipsText(string, maxWidth);
        }
        return true;
    }

    /**
     * Levels outside 1 to 8 leave the previous styling in place. Only level 3 makes the tip area
     * clickable, and only level 2 uses multiple lines, a 38 dp height, 14 sp text and the button.
     */
    private void processBottomTipsImg(int level) {
        if (level == 3) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_hand_up);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, true, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (level == 2) {
            mBottomTipsImg.setVisibility(GONE);
            setBottomTipsParam(false, false, 38, 14, R.drawable.hwmconf_howing_tips_bg);
            setBottomTipsButtonParams(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_howling_unmute));
        } else if (level == 1) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_speaker);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (level == 4) {
            mBottomTipsImg.setVisibility(GONE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (level == 5) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_broadcast);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        } else if (level == 6) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_broadcast_cancel);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        }  else if (level == 7) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_roll_call);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        }  else if (level == 8) {
            mBottomTipsImg.setImageResource(R.drawable.hwmconf_tips_roll_call_cancel);
            mBottomTipsImg.setVisibility(VISIBLE);
            setBottomTipsParam(true, false, 24, 12, R.drawable.hwmconf_tips_bg);
        }
    }

    /**
     * Fades in over 250 ms, and fillAfter keeps the final alpha. For levels 5 to 8, the end of the
     * fade starts a 2 s delay on the sub-thread scheduler and then calls hideAnimation on the main
     * thread. Other levels stay visible until a caller hides them.
     */
    public void showAnimation(int tipsLevel) {
        final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        setVisibility(VISIBLE);
        this.setAnimation(animation);
        this.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (tipsLevel == 5 || tipsLevel == 6 ||  tipsLevel == 7 || tipsLevel == 8) {
                    Observable.just(1)
                            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                            .delay(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    hideAnimation(tipsLevel);
                                }
                            }, e -> HCLog.e(TAG, "" + e.toString()));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideAnimation(int tipsLevel) {
        // Resetting the level to 0 is what lets the remembered level 3 tip pass the "level below
        // current" check in checkBottomTipsParams; otherwise 3 < 5 would be rejected. The banner
        // is not faded out in this case.
        if (tipsLevel == 5 && isHandUp) {
            bottomTipsCurrentLevel = 0;
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            checkBottomTipsParams(handUpTips,3,handUpMaxWidth);
                        }
                    }, e -> HCLog.e(TAG, "" + e.toString()));
            return;
        }
        // Fades out over 200 ms. The level and hand-up flag are reset only when the fade ends, so
        // offers during the fade still compare against the old level.
        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        this.setAnimation(animation);
        this.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomTipsCurrentLevel = 0;
                isHandUp = false;
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setSingleLine(boolean isSingle) {
        if (mBottomTipsTv != null) {
            mBottomTipsTv.setSingleLine(isSingle);
        }
    }

    /**
     * A maxWidth of 0 or below removes the width limit via Integer.MAX_VALUE, and the emoji-aware
     * ellipsizing runs after the text is set.
     */
    public void setBottomTipsText(String text, int maxWidth) {
        if (mBottomTipsTv != null) {
            if (maxWidth > 0) {
                mBottomTipsTv.setMaxWidth(maxWidth);
            } else {
                mBottomTipsTv.setMaxWidth(Integer.MAX_VALUE);
            }
            mBottomTipsTv.setText(text);
            TextViewUtil.ellipsizeEmoji(this.mBottomTipsTv, text);
        }
    }

    public void setBottomButtonText(String text) {
        if (mBottomTipsButtonTextView != null) {
            mBottomTipsButtonTextView.setText(text);
        }
    }

    private void setBottomLayoutMinHeight(int height) {
        if (mBottomTipsLayout != null) {
            mBottomTipsLayout.setMinimumHeight(height);
        }
    }

    /**
     * With no tip shown, the method only resets the level and leaves the margin unchanged.
     * Otherwise the bottom margin is 74 dp while the toolbar shows and 48 dp when it does not.
     */
    public void updateBottomTipsLayout(boolean isToolbarShow) {
        if (TextUtils.isEmpty(bottomTipsString)) {
            bottomTipsCurrentLevel = 0;
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBottomTipsLayout.getLayoutParams();
        params.bottomMargin = isToolbarShow ? getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_74) :
                getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_48);
        mBottomTipsLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (mTipsListener == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.conf_tips_view) {
            mTipsListener.onClickBottomTips();
        } else if (id == R.id.conf_tips_button) {
            mTipsListener.onClickBottomButton(bottomTipsCurrentLevel);
        }
    }

    public interface Listener {
        void onClickBottomTips();
        void onClickBottomButton(int tipsLevel);
    }
}
