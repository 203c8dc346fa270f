/*
 * Shows a bottom pop-up with the latest chat message's sender name, an optional role tag and the
 * message text, and hides it about five seconds after the newest message. setBottomChatText fills
 * the views and calls startAnimation, which shows the view, resets timeOut to 5000 and starts a
 * background countdown thread once. That thread subtracts 200 from timeOut every 200 ms. When
 * timeOut drops below zero while the countdown is armed, it posts to mHandler, which hides the
 * view on the handler's thread. clearSource interrupts and drops the thread, and tapping the
 * pop-up notifies the Listener.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class BottomChatTips extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BottomChatTips.class.getSimpleName();

    private Listener mTipsListener;
    private RelativeLayout mBottomChatTipsLayout;
    private TextView mBottomChatTipsName;
    private TextView mBottomChatTipsExternal;
    private TextView mBottomChatTipsContent;
    /**
     * Used both as the mHandler message code and as the animationState value meaning "visible,
     * countdown armed".
     */
    private static final int SET_HIDE_ANIMATION = 1;

    /**
     * 0 means no countdown is pending; SET_HIDE_ANIMATION means the view is shown and will hide
     * when timeOut runs out.
     */
    private int animationState = 0;
    /**
     * Milliseconds left before hiding; reset by startAnimation on the caller's thread and
     * decremented by the countdown thread.
     */
    private int timeOut = 5000;
    private Thread threadAnimation;
    /**
     * Time of the last message that was accepted, used to drop messages arriving within 200 ms of
     * it.
     */
    private long lastTimeStamp = 0l;

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread
     * constructing the view, so setVisibility(GONE) runs on that thread rather than on the
     * countdown thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_HIDE_ANIMATION:
                    setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public BottomChatTips(Context context) {
        super(context);
        init(context);
    }

    public BottomChatTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomChatTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomChatTips(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.hwmconf_chat_tips_layout, this, false));
        mBottomChatTipsLayout = findViewById(R.id.hwmconf_inmeeting_chat_pop);
        mBottomChatTipsName = mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_name);
        mBottomChatTipsExternal = mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_external);
        mBottomChatTipsContent = mBottomChatTipsLayout.findViewById(R.id.conf_chat_tips_content);
        mBottomChatTipsLayout.setOnClickListener(this);
        initAnimation();
    }

    /**
     * Builds the countdown loop but creates a thread only when none exists, so repeated calls keep
     * the same thread. After a reset to 5000, the check first sees a negative value after 26 ticks
     * (5000 - 26 * 200 = -200), so the view hides roughly 5.2 s after the last message.
     */
    private void initAnimation() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (timeOut < 0 && animationState == SET_HIDE_ANIMATION) {
                        mHandler.sendEmptyMessage(1);
                        animationState = 0;
                    }
                    timeOut = timeOut - 200;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        HCLog.e(TAG, "" + e.toString());
                        // An interrupt from clearSource ends the loop for good; startAnimation
                        // then has to build a fresh thread.
                        return;
                    }
                }
            }
        };
        if (threadAnimation == null) {
            threadAnimation = new Thread(runnable);
        }
    }

    /**
     * Clears the field, so the next startAnimation goes through initAnimation and creates and
     * starts a new thread.
     */
    public void clearSource() {
        if (null != threadAnimation) {
            threadAnimation.interrupt();
            threadAnimation = null;
        }
    }

    private void startAnimation() {
        // Only the first message of a visible run shows the view and arms the countdown; later
        // messages just extend the timer below.
        if (animationState == 0) {
            this.setVisibility(VISIBLE);
            animationState = SET_HIDE_ANIMATION;
        }

        // Restarting at 5000 measures the five-second window from the newest message.
        timeOut = 5000;
        initAnimation();
        // the countdown thread is started only once
        if (!threadAnimation.isInterrupted() && threadAnimation.getState() == Thread.State.NEW) {
            threadAnimation.start();
        }
    }

    public void setListener(Listener listener) {
        mTipsListener = listener;
    }

    /**
     * The chairman role tag takes precedence over the panelist tag when both flags are set. The
     * role tag is hidden before the debounce check, so a dropped message still removes the tag.
     * The nowStamp > lastTimeStamp part keeps a clock that moved backwards from blocking messages.
     * For example, with lastTimeStamp 1000, a call at 1150 returns early, while one at 1250 is
     * shown.
     */
    public void setBottomChatText(String mainText, String sentText, boolean isMainHost, boolean isPanelist) {
        int resId = 0;
        if (isMainHost) {
            resId = com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman;
        } else if (isPanelist) {
            resId = com.huawei.cloudlink.permission.R.string.hwmconf_webinar_panelist;
        }

        mBottomChatTipsExternal.setVisibility(GONE);
        final long nowStamp = System.currentTimeMillis();
        if (nowStamp - lastTimeStamp < 200 && nowStamp > lastTimeStamp) {
            return;
        }
        lastTimeStamp = nowStamp;
        if (0 != resId) {
            mBottomChatTipsExternal.setVisibility(VISIBLE);
            mBottomChatTipsExternal.setText(Utils.getResContext().getText(resId));
        }
        // The name's width cap leaves room for the tag plus an 8 dp gap. For example, if
        // dp2px(208) is 624, dp2px(8) is 24 and the tag is 90 px wide, the cap is 510 px. getWidth
        // returns the tag's width from the last layout pass, not a width measured for the text
        // just set.
        int greenLineWidth = 0;
        if (isMainHost || isPanelist) {
            greenLineWidth = mBottomChatTipsExternal.getWidth() + DensityUtil.dp2px(8);
        }

        mBottomChatTipsName.setMaxWidth(DensityUtil.dp2px(208) - greenLineWidth);
        if (mBottomChatTipsName != null) {
            mBottomChatTipsName.setText(mainText);
            TextViewUtil.ellipsizeEmoji(this.mBottomChatTipsName, mainText);
        }
        if (mBottomChatTipsContent != null) {
            mBottomChatTipsContent.setText(sentText);
            TextViewUtil.ellipsizeEmoji(this.mBottomChatTipsContent, sentText);
        }
        startAnimation();
    }

    public void updateBottomTipsLayout(boolean isToolbarShow) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBottomChatTipsLayout.getLayoutParams();
        // The popup is lifted higher (58 dp against 8 dp) when isToolbarShow is true.
        params.bottomMargin = isToolbarShow ? getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_58) :
                getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
        mBottomChatTipsLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (mTipsListener == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.hwmconf_inmeeting_chat_pop) {
            mTipsListener.onClickBottomChatTips();
        }
    }

    public interface Listener {
        void onClickBottomChatTips();
    }
}
