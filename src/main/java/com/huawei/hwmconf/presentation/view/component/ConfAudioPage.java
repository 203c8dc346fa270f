/*
 * Shows the full-screen page of an audio-only meeting: it inflates one layout, sizes a status-bar
 * spacer to the device's status bar height, and exposes setters for the title, description and an
 * encryption notice. Touches on the bottom background are fed to a GestureDetector, and a
 * confirmed single tap posts notice 900002 through ConfMsgHandler; double taps are left
 * unconsumed.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class ConfAudioPage extends LinearLayout implements View.OnTouchListener, GestureDetector.OnDoubleTapListener {
    private TextView mAudioConfDesc, mAudioConfTitle;

    private View mBottomBackgroundView;

    private GestureDetector mGestureDetector;

    private TextView infoEncryptView;
    private RelativeLayout encryptCall;
    View mContextView;

    public ConfAudioPage(Context context) {
        super(context);
        init(context);
    }

    public ConfAudioPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ConfAudioPage(Context context, AttributeSet attributeSet, int attr) {
        super(context, attributeSet, attr);
        init(context);
    }

    public ConfAudioPage(Context context, AttributeSet attributeSet, int attr, int res) {
        super(context, attributeSet, attr, res);
        init(context);
    }

    void init(Context context) {
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_audio_conf_layout, this, false);
        addView(mContextView);

        LinearLayout layout = findViewById(R.id.conf_audio_conf_status_bar_layout);
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params != null) {
                // Matches the spacer to the status bar height so the content below it starts under
                // the bar; skipped if the spacer or its params are missing.
                params.height = LayoutUtil.getStatusBarHeight(Utils.getApp());
                layout.setLayoutParams(params);
            }
        }

        // The plain SimpleOnGestureListener handles nothing itself; the detector exists for the
        // double-tap listener, which gets onSingleTapConfirmed only after the double-tap timeout
        // passes without a second tap.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        mGestureDetector.setOnDoubleTapListener(this);
        mBottomBackgroundView = findViewById(R.id.conf_bottom_background);
        if (mBottomBackgroundView != null) {
            mBottomBackgroundView.setOnTouchListener(this);
        }

        mAudioConfTitle = findViewById(R.id.conf_audio_conf_title);
        mAudioConfDesc = findViewById(R.id.conf_audio_conf_desc);
        encryptCall = findViewById(R.id.conf_audio_conf_encryptinfo);
        infoEncryptView = findViewById(R.id.conf_encryption_conf_desc);
    }


    /**
     * Null or empty text is ignored, so the previous description stays.
     */
    public void setAudioConfDesc(String desc) {
        if (mAudioConfDesc != null && !TextUtils.isEmpty(desc)) {
            mAudioConfDesc.setText(desc);
        }
    }

    public void setAudioConfDescVisibility(int visibility) {
        if (mAudioConfDesc != null) {
            mAudioConfDesc.setVisibility(visibility);
        }
    }

    public void setAudioConfTitle(String title) {
        // Same rule as the description: an empty title keeps the previous one; otherwise the text
        // is set and then passed with the title to TextViewUtil.ellipsizeEmoji.
        if (mAudioConfTitle != null && !TextUtils.isEmpty(title)) {
            mAudioConfTitle.setText(title);
            TextViewUtil.ellipsizeEmoji(mAudioConfTitle, title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Asks the bottom background to lay out again after a configuration change such as
        // rotation.
        if (mBottomBackgroundView != null) {
            mBottomBackgroundView.requestLayout();
        }
    }

    /**
     * 设置是否显示加密通知区域
     * @param encryptNotify 加密提醒UI显示字符
     */
    public void showEncryptCallInfo(String encryptNotify) {
        if (encryptCall != null) {
            // encryptNotify must not be null; an empty string hides the area but is still written
            // to the text view, while any other string shows the area with that text.
            if (encryptNotify.equals("")) {
                encryptCall.setVisibility(GONE);
            } else {
                encryptCall.setVisibility(VISIBLE);
            }
            if (infoEncryptView != null) {
                infoEncryptView.setText(encryptNotify);
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Toggles the conference control panel
        ConfMsgHandler.getInstance().noticeDataChange(900002, null);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consumes the touch, so the background keeps receiving the rest of the gesture
        // after the down event and the detector sees every event.
        return true;
    }
}
