/*
 * Builds the conference toolbar shown on the car screen, with mic, camera, audio-route and leave
 * buttons whose taps go to a ConfToolbarListener. Owners push call state back in through the
 * update and enable setters. Showing the toolbar starts a five-second timer that hides it again.
 * The isToolbarShow flag records the last show or hide, and every change is reported to the
 * listener. Set the listener before taps matter, because taps made while no listener is set are
 * dropped.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarListener;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;

public class HiCarConfToolbar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = HiCarConfToolbar.class.getSimpleName();
    private Context mContext;
    private ConfToolbarListener mListener;
    private ImageView micView;
    private ImageView cameraView;
    private ImageView speakerView;
    private View leaveView;
    private TextView audioRouterText;

    /**
     * Starts true, so the first showOrHideToolbar() toggle hides the toolbar.
     */
    private boolean isToolbarShow = true;

    public HiCarConfToolbar(Context context) {
        super(context);
        init(context);
    }

    public HiCarConfToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiCarConfToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's views
     * children of this FrameLayout, so findViewById on this view finds them. The route text view
     * gets no click listener, so only the four buttons report taps.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.hwmconf_hicar_conf_toolbar_layout, this, true);
        micView = findViewById(R.id.conf_menu_mic);
        cameraView = findViewById(R.id.conf_menu_camera);
        speakerView = findViewById(R.id.conf_menu_audio_router);
        leaveView = findViewById(R.id.conf_menu_leave);
        audioRouterText = findViewById(R.id.conf_menu_audio_router_text);
        micView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        leaveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no listener set, a tap is ignored and is not replayed later.
        if (mListener == null) {
            return;
        }

        // These are separate ifs rather than else-ifs, but the four ids differ, so at most one
        // callback runs per tap.
        if (id == R.id.conf_menu_mic) {
            mListener.onClickMic();
        }
        if (id == R.id.conf_menu_camera) {
            mListener.onClickCamera();
        }
        if (id == R.id.conf_menu_audio_router) {
            mListener.onClickSpeaker();
        }
        if (id == R.id.conf_menu_leave) {
            mListener.onClickLeave();
        }
    }

    public void updateMicBtn(boolean isMicOn) {
        if (micView != null) {
            micView.setImageResource(isMicOn ? R.drawable.hwmconf_hicar_in_meeting_mic_off : R.drawable.hwmconf_hicar_in_meeting_mic_on);
            micView.setContentDescription(isMicOn ? "mute" : "unMute");
        }
    }

    public void updateCameraBtn(boolean isCameraOn) {
        if (cameraView != null) {
            cameraView.setImageResource(isCameraOn ? R.drawable.hwmconf_hicar_in_meeting_cam_on : R.drawable.hwmconf_hicar_in_meeting_cam_off);
            cameraView.setContentDescription(isCameraOn ? "openCamera" : "closeCamera");
        }
    }

    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        // Any route other than speaker or Bluetooth, null included, takes the headphone,
        // "earpiece" and hwmconf_earpiece branch. For example, AUDIO_ROUTE_BLUETOOTH gives the
        // bluetooth drawable, the "bluetooth" description and the hwmconf_bluetooth text.
        boolean isSpeakerOn = audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK;
        boolean isBluetoothOn = audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH;
        if (speakerView != null) {
            speakerView.setImageResource(
                isSpeakerOn ? R.drawable.hwmconf_hicar_in_meeting_speaker
                : (isBluetoothOn ? R.drawable.hwmconf_hicar_in_meeting_bluetooth
                : R.drawable.hwmconf_hicar_in_meeting_headphone));
            speakerView.setContentDescription(
                isSpeakerOn ? "speaker" : (isBluetoothOn ? "bluetooth" : "earpiece"));
        }
        if (audioRouterText != null) {
            audioRouterText.setText(
                isSpeakerOn ?  R.string.hwmconf_speaker : (isBluetoothOn ? R.string.hwmconf_bluetooth : R.string.hwmconf_earpiece));
        }
    }

    public void hideToolbar() {
        showOrHideToolbar(false);
    }

    /**
     * Checks run in order. A finishing activity returns at once. A connected call shows the
     * toolbar only if it is a video call, and a connected audio call just logs and leaves
     * visibility unchanged. With no connected call the toolbar is shown. hideToolbar applies none
     * of these checks.
     */
    public void showToolbar() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            HCLog.i(TAG, "showToolbar activity isFinishing return");
            return;
        }
        if (SDK.getCallApi().isCallConnected()) {
            if (SDK.getCallApi().isVideoCall()) {
                showOrHideToolbar(true);
            } else {
                HCLog.i(TAG, "is audio call");
            }
        } else {
            showOrHideToolbar(true);
        }
    }

    /**
     * One Runnable instance is kept in a field so that removeCallbacks can match and cancel the
     * exact one that was posted.
     */
    Runnable autoHidden = () -> showOrHideToolbar(false);

    /**
     * Removing the pending hide first restarts the 5000 ms countdown instead of stacking timers. A
     * show at 0 s and another at 3 s hides the toolbar at 8 s.
     */
    private void startAutoHide() {
        stopAutoHide();
        postDelayed(autoHidden, 5000);
    }

    private void stopAutoHide() {
        removeCallbacks(autoHidden);
    }

    /**
     * The listener is told even when nothing changes, so hideToolbar on an already hidden toolbar
     * still calls onToolbarVisibilityChanged(false).
     */
    private void showOrHideToolbar(boolean show) {
        if (show) {
            startAutoHide();
            isToolbarShow = true;
            showConfToolbar();
        } else {
            stopAutoHide();
            isToolbarShow = false;
            hideConfToolbar();
        }
        if (mListener != null) {
            mListener.onToolbarVisibilityChanged(show);
        }
    }

    /**
     * Toggles on the recorded flag, not on the view's actual visibility. Unlike showToolbar, it
     * skips the finishing-activity and audio-call checks.
     */
    public void showOrHideToolbar() {
        showOrHideToolbar(!this.isToolbarShow);
    }

    /**
     * Changes only view visibility. Calling it directly leaves isToolbarShow and the auto-hide
     * timer untouched, so they can disagree with what is on screen.
     */
    void showConfToolbar() {
        setVisibility(VISIBLE);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
     */
    void hideConfToolbar() {
        setVisibility(GONE);
    }

    public void setSpeakerMenuVisibility(int visibility) {
        // The view is looked up on every call instead of being cached in init. If the inflated
        // layout has no view with this id, the call does nothing.
        ConfToolbarButton speakerMenu = findViewById(R.id.hwmconf_menu_speaker);
        if (speakerMenu != null) {
            speakerMenu.setVisibility(visibility);
        }
    }

    /**
     * Reports the last state set through showOrHideToolbar, which direct calls to showConfToolbar
     * or hideConfToolbar do not update.
     */
    public boolean isToolbarShow() {
        return isToolbarShow;
    }

    /**
     * Like the other setters below, this does nothing if the view was not found at inflation. A
     * disabled view does not deliver clicks, so onClick is not reached.
     */
    public void setSpeakerBtnEnable(boolean enable) {
        if (speakerView != null) {
            speakerView.setEnabled(enable);
        }
    }

    public void setCameraBtnVisibility(int visibility) {
        if (cameraView != null) {
            cameraView.setVisibility(visibility);
        }
    }

    public void setCameraBtnEnable(boolean enable) {
        if (cameraView != null) {
            cameraView.setEnabled(enable);
        }
    }

    public void setMicBtnEnable(boolean enable) {
        if (micView != null) {
            micView.setEnabled(enable);
        }
    }

    public void setLeaveBtnEnable(boolean enable) {
        if (leaveView != null) {
            leaveView.setEnabled(enable);
        }
    }
}
