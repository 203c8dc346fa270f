/*
 * Shows a role-switch loading message whose trailing points cycle while a switch runs.
 * setIsSwitchStart(true) cancels any running animator and starts one, and false only cancels. On
 * start, the message is chosen from ConfUIConfig's audience and attendee switch statuses. The text
 * view is sized to that message, and a looping animator then rewrites the text with a changing
 * suffix from Constants.POINT_ARRAY.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

public class OverlayFrame extends FrameLayout {
    private static final String TAG = "OverlayFrame";

    private TextView mSwitchRoleText;
    private ValueAnimator mValueAnimator;

    public OverlayFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        // Inflating with attachToRoot false and then calling addView makes the layout a child of
        // this frame, so findViewById can then find the message view inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_overlay_frame_layout, this, false);
        addView(view);

        mSwitchRoleText = findViewById(R.id.switch_role_loading_message);
    }
    
    public void setIsSwitchStart(boolean isSwitchStart) {
        if (isSwitchStart) {
            cancelAnimator();
            startAnimator();
        } else {
            cancelAnimator();
        }
    }

    private void startAnimator() {
        if (mSwitchRoleText == null) {
            HCLog.e(TAG, " mSwitchRoleText is null ");
            return;
        }
        String showText = getSwitchRoleShowText(Utils.getResContext());
        // Width is the message plus the POINT_ARRAY entry at index 2, plus 30dp padding, capped at
        // 270dp; e.g. 200px of text with 30dp as 90px gives 290px, below the 810px cap.
        int textLen = (int) (mSwitchRoleText.getPaint().measureText(showText + Constants.POINT_ARRAY[2]) +
                LayoutUtil.dip2px(Utils.getApp(), 30));
        mSwitchRoleText.getLayoutParams().width =  Math.min(textLen, LayoutUtil.dip2px(Utils.getApp(), 270));

        // The width is already set when an empty message stops the animation here.
        if (TextUtils.isEmpty(showText)) {
            cancelAnimator();
            return;
        }
        // A new animator is built only while the field is null, which cancelAnimator sets after
        // cancelling a running animator.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator
                    .ofInt(0, 3)
                    .setDuration(1000);
            // -1 equals ValueAnimator.INFINITE, so the 0 to 3 cycle repeats every second until
            // cancelled.
            mValueAnimator.setRepeatCount(-1);
            mValueAnimator.addUpdateListener(valueAnimator -> {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                if (mSwitchRoleText != null) {
                    // The lambda keeps showText from start time, and the modulo keeps the index
                    // inside POINT_ARRAY whatever its length.
                    mSwitchRoleText.setText(showText + Constants.POINT_ARRAY[animatedValue % Constants.POINT_ARRAY.length]);
                }
            });
            mValueAnimator.start();
        }
    }
    
    private void cancelAnimator() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    private String getSwitchRoleShowText(Context context) {
        // Audience status is checked first, so if both statuses are SWITCH_ROLE_START the
        // degrading-attendee text wins; neither gives an empty string.
        if (SwitchRoleStatusType.SWITCH_ROLE_START == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            return context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_degrading_attendee);
        }
        if (SwitchRoleStatusType.SWITCH_ROLE_START == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            return context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_upgrading_panelist);
        }
        return "";
    }
}
