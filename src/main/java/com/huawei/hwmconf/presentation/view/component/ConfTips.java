/*
 * Shows the strip of in-meeting tips below the toolbar: an audience count or watch/pause notice, a
 * recording status indicator paired with its operate control, an interpretation tip and a camera
 * switch control. Visibility is worked out from live SDK conference state, queried on each update,
 * so the strip keeps no copy of roles or recording states. Only whether the toolbar is shown is
 * cached, in isShowToolbar. updateTipsLayout is the main refresh path: it moves the top margin,
 * re-runs the waiting-room and recording checks, re-evaluates the audience count and restyles the
 * backgrounds. A configuration change runs it again with the cached toolbar state.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudienceSizeShowMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;

public class ConfTips extends LinearLayout {
    // toolbar是否显示
    boolean isShowToolbar = true;

    // 会议观看或暂停的视频区域
    private View audienceWatchOrPauseView;
    private ImageView audienceWatchOrPauseImage;
    private TextView audienceWatchOrPauseText;

    // 当前正在录制区域
    private RecordStatusComponent recordStatusComponentView;
    /**
     * Linked both ways with the status component in init; hideRecordButtonView acts on it
     * directly.
     */
    private RecordOperateComponent recordOperateComponentView;

    // 即时翻译
    private View interpretingView;
    private ImageView interpretingTipsImage;
    private TextView interpretingTipsText;

    private SwitchCameraComponent switchCameraComponent;

    public ConfTips(Context context) {
        super(context);
        init(context);
    }

    public ConfTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfTips(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this layout makes the inflated views children of the strip, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_top_tips_layout, this, true);

        audienceWatchOrPauseView = findViewById(R.id.audience_watch_or_pause_tips_wrapper);
        audienceWatchOrPauseImage = findViewById(R.id.audience_watch_or_pause_image);
        audienceWatchOrPauseText = findViewById(R.id.audience_watch_or_pause_tips);

        recordStatusComponentView = findViewById(R.id.recording_tips_wrapper);
        recordOperateComponentView = findViewById(R.id.recording_operate_component_wrapper);

        switchCameraComponent = findViewById(R.id.hwmconf_switch_camera);

        interpretingView = findViewById(R.id.interpreting_tips_wrapper);
        interpretingTipsText = findViewById(R.id.interpreting_tip_text);
        // The interpretation text may use half the screen's short edge minus
        // DensityUtil.dp2px(54); for example, with a short edge of 1080 and dp2px(54) returning
        // 162, the limit is 378 pixels.
        int maxsize = LayoutUtil.getScreenShortEdge(context) / 2 - DensityUtil.dp2px(54);
        interpretingTipsText.setMaxWidth(maxsize);
        interpretingTipsImage = findViewById(R.id.interpreting_tip_image);

        // Both lookups must be done before this mutual wiring so each record component can reach
        // the other.
        recordStatusComponentView.setRecordOperateComponent(recordOperateComponentView);
        recordOperateComponentView.setRecordStatusComponent(recordStatusComponentView);
    }

    /**
     * Only stores the flag; margins, visibility and backgrounds stay as they are until a later
     * update reads it.
     */
    public void updateShowToolBar(Boolean isShowToolbar) {
        this.isShowToolbar = isShowToolbar;
    }

    /**
     * 更新Toolbar显示和不显示的上边距
     */
    public void updateTipsLayout(boolean isShowToolbar) {
        // 界面创建时默认显示，这里跟随toolbar显示时topBar的高度变化而变化
        this.isShowToolbar = isShowToolbar;
        // The top margin is the status bar height plus the hwmconf_dp_66 dimension while the
        // toolbar is shown, or plus the smaller hwmconf_dp_16 dimension when it is hidden, so the
        // tips sit just under whatever is at the top.
        int marginTop = LayoutUtil.getStatusBarHeight(Utils.getApp())
                + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_66);

        if (!isShowToolbar) {
            marginTop = LayoutUtil.getStatusBarHeight(Utils.getApp())
                    + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16);
        }
        // The cast needs the parent to give this view MarginLayoutParams; the start margin is
        // reused as the left margin, and right and bottom are set to zero.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), marginTop, 0, 0);

        // Setting the params again is what makes the view lay out with the new margin.
        setLayoutParams(layoutParams);

        handleEnterWaitingRoom();

        // The audience count is only re-evaluated for the audience role in show mode, and passing
        // the toolbar flag hides it together with the toolbar; for other roles its visibility is
        // left as it was.
        if ((SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) &&
                (SDK.getConfCtrlApi().getAudienceSizeInfo().getAudienceSizeShowMode()
                        == AudienceSizeShowMode.AUDIENCE_SHOW_MODE)) {
            setAudienceSizeVisible(this.isShowToolbar);
        }
        updateConfTipsBackgroundByToolBar();
    }

    /**
     * 更新Toolbar显示时提示View背景
     */
    public void updateConfTipsBackgroundByToolBar() {
        // All three views must exist; if any is missing, none of them is restyled.
        if (audienceWatchOrPauseView == null || recordStatusComponentView == null
                || interpretingView == null) {
            HCLog.i("ConfTips", " updateConfTipsBackgroundByToolBar view is null ");
            return;
        }
        // The selected flag mirrors the toolbar state, while the recording tip gets the flag
        // through its own method.
        audienceWatchOrPauseView.setSelected(isShowToolbar);
        recordStatusComponentView.updateRecordBackgroundByToolBar(isShowToolbar);
        interpretingView.setSelected(isShowToolbar);
    }

    /**
     * Delegates the hit test at touch point (x, y) to the status component, and answers false when
     * that component is missing.
     */
    public boolean isNeedHideRecordButtonView(float x, float y) {
        if (null != recordStatusComponentView) {
            return recordStatusComponentView.isShowRecordStatusButtonView(x, y);
        }
        return false;
    }

    public void hideRecordButtonView() {
        if (null != recordOperateComponentView) {
            recordOperateComponentView.playAnimation(false);
        }
    }

    /**
     * Only the operate component is null-checked; the status component shows as the recording
     * state and the waiting room decide (handleEnterWaitingRoom).
     */
    public void setRecordingView() {
        if (null == recordOperateComponentView) {
            return;
        }

        handleEnterWaitingRoom();
    }

    /**
     * 设置前后摄像头切换控件的可见性
     */
    public void setSwitchCameraVisibility(int visibility) {
        if (null != switchCameraComponent) {
            switchCameraComponent.setVisibility(visibility);
        }
    }

    private void handleEnterWaitingRoom() {
        // While in the waiting room, the audience and recording tips are forced gone and the
        // recording state is not checked at all.
        boolean isEnterWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();
        HCLog.i("ConfTips", "handleEnterWaitingRoom IsEnterWaitingRoom: " + isEnterWaitingRoom);

        if (isEnterWaitingRoom) {
            if (audienceWatchOrPauseView != null) {
                audienceWatchOrPauseView.setVisibility(GONE);
            }
            if (recordStatusComponentView != null) {
                recordStatusComponentView.setVisibility(GONE);
            }
            return;
        }

        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        // Both recording states default to stopped when the SDK has no record info, so a missing
        // record object hides the recording tip.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        if(SDK.getConfStateApi().getConfCloudRecord() != null){
            cloudRecordState = SDK.getConfStateApi().getConfCloudRecord().getCloudRecordState();
        }
        LocalRecordState localRecordState = LocalRecordState.LOCAL_RECORD_STOPPED;
        if(SDK.getConfStateApi().getConfLocalRecord() != null){
            localRecordState = SDK.getConfStateApi().getConfLocalRecord().getLocalRecordState();
        }
        HCLog.i("ConfTips", "handleEnterWaitingRoom cloudRecordState: " +
                cloudRecordState + ", localRecordState : " + localRecordState);

        if (recordStatusComponentView != null) {
            boolean isRecordShow = false;
            // Hosts and co-hosts also see the tip while recording is suspended, and others only
            // while it runs; for example, a suspended cloud recording shows the tip to a co-host
            // but hides it from an attendee.
            if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
                isRecordShow = (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING)
                        || localRecordState == LocalRecordState.LOCAL_RECORD_RUNNING
                        || cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                        || localRecordState == LocalRecordState.LOCAL_RECORD_SUSPEND;

            } else {
                isRecordShow = (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING)
                        || localRecordState == LocalRecordState.LOCAL_RECORD_RUNNING;
            }
            recordStatusComponentView.setVisibility(isRecordShow ? VISIBLE : GONE);
        }
    }

    /**
     * Re-runs the full layout refresh with the cached toolbar flag, because the status bar height
     * used for the top margin can change with the configuration, for example on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateTipsLayout(isShowToolbar);
    }

    public void setAudienceSizeVisible(boolean visible) {
        if (audienceWatchOrPauseView != null) {
            boolean isEnterWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();
            // Visible only when all three hold: the caller asks for it, the toolbar is shown and
            // the conference is not in the waiting room; for example, visible=true with the
            // toolbar hidden gives GONE.
            audienceWatchOrPauseView.setVisibility((visible && isShowToolbar && (!isEnterWaitingRoom)) ?
                    VISIBLE : GONE);
        }
    }

    public void updateAudienceSize(int audienceSize) {
        // This is the same role and show-mode check as in updateTipsLayout, but it asks for
        // visibility outright, which setAudienceSizeVisible still combines with the toolbar flag.
        if ((SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE) &&
                (SDK.getConfCtrlApi().getAudienceSizeInfo().getAudienceSizeShowMode()
                        == AudienceSizeShowMode.AUDIENCE_SHOW_MODE)) {
            setAudienceSizeVisible(true);
        } else {
            setAudienceSizeVisible(false);
        }
        if (audienceWatchOrPauseImage != null && audienceWatchOrPauseText != null) {
            audienceWatchOrPauseImage.setImageResource(R.drawable.hwmconf_webinar_view);
            // The count is formatted into the attendee string, and the image and text are set even
            // when the view stays hidden, so they are ready when it appears.
            audienceWatchOrPauseText.setText(
                    String.format(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendees), audienceSize));
        }
    }

    /**
     * 更新观众观看/暂停观看提示
     */
    public void updateAudienceWatchTips(boolean visible, boolean pause) {
        if (audienceWatchOrPauseView != null) {
            boolean isEnterWaitingRoom = SDK.getConfStateApi().getConfIsEnterWaitingRoom();
            // Unlike setAudienceSizeVisible, this ignores the toolbar flag; only the waiting room
            // can override the request.
            audienceWatchOrPauseView.setVisibility((visible && (!isEnterWaitingRoom)) ? VISIBLE : GONE);
        }
        // When hiding, the image and text keep their previous content.
        if (!visible) {
            return;
        }
        if (audienceWatchOrPauseImage != null && audienceWatchOrPauseText != null) {
            audienceWatchOrPauseImage.setImageResource(pause ? R.drawable.hwmconf_webinar_pause :
                    R.drawable.hwmconf_webinar_view);
            audienceWatchOrPauseText.setText(pause
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_disable
                    : com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_enabled);
        }
    }

    /**
     * 设置当前即时翻译提示View是否展示
     */
    public void setInterpretingViewVisibility(int visibility) {
        interpretingView.setVisibility(visibility);
    }

    /**
     * 设置即时翻译图标
     */
    public void setInterpretingTipsImage(int resId) {
        interpretingTipsImage.setImageResource(resId);
    }

    /**
     * 设置即时翻译Text提示信息内容
     */
    public void setInterpretingTipsText(String langText) {
        interpretingTipsText.setText(langText);
    }
}
