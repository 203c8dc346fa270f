/*
 * Record-control button that mirrors the cloud recording state reported by the SDK and sends the
 * matching record command when tapped. When attached, it syncs to the current state and subscribes
 * to role and recording changes; when detached, it unsubscribes. Each event reruns
 * setRecordOperateView, which either updates the button's label and icon or hides the button. A
 * tap hides the button, asks for confirmation when the label is the end-recording text, then calls
 * cloudRecord, which works out the command from the state at that moment.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.concurrent.atomic.AtomicReference;

public class RecordOperateComponent extends LinearLayout implements View.OnClickListener {

    private static final String TAG = RecordOperateComponent.class.getSimpleName();

    /**
     * Optional peer told each time the button is closed; while null, no one is told.
     */
    private RecordStatusComponent recordStatusComponent;

    /**
     * Set by every playAnimation call to the requested state and read by
     * isShowRecordOperateButtonView.
     */
    boolean isShowStatusButton = false;

    private View recordStatusButtonView;

    private TextView recordStatusButtonText;

    /**
     * The scale animations are loaded once in init and reused on every show or hide.
     */
    private Animation visibleScanAnim;

    private Animation goneScanAnim;

    public void setRecordStatusComponent(RecordStatusComponent recordStatusComponent) {
        this.recordStatusComponent = recordStatusComponent;
    }

    public RecordOperateComponent(Context context) {
        super(context);
        init(context);
    }

    public RecordOperateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordOperateComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated straight into this LinearLayout, so the ids below resolve against its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_component_operate_record_layout, this, true);
        recordStatusButtonView = findViewById(R.id.recording_status_layout);
        recordStatusButtonText = findViewById(R.id.recording_status_text);

        visibleScanAnim = AnimationUtils.loadAnimation(context, R.anim.hwmconf_scale_visible);
        goneScanAnim = AnimationUtils.loadAnimation(context, R.anim.hwmconf_scale_gone);
        recordStatusButtonView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Syncs before subscribing, so the button matches the current state even if no change
        // event ever arrives.
        initRecordLayout();
        SDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    /**
     * Both callbacks rerun the layout logic. A role change matters because a suspended recording
     * is offered only to a host or co-host.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            initRecordLayout();
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged CloudRecordState: " + cloudRecordInfo.getCloudRecordState());
            setRecordOperateView(cloudRecordInfo.getCloudRecordState());
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the registration in onAttachedToWindow, so the SDK stops calling into this
        // view once it leaves the window.
        SDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    private void initRecordLayout() {
        setRecordOperateView(getCloudRecordState());
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.recording_status_layout) {
            recordStatusButtonClick();
        }
    }

    /**
     * Showing makes the view visible before the scale-in starts. Hiding keeps it visible until the
     * scale-out ends, so the animation is seen. The open flag and the peer update happen before
     * the animation check, so they apply even when the animations are missing.
     */
    public void playAnimation(boolean isOpen) {
        if (recordStatusButtonView == null) {
            return;
        }
        isShowStatusButton = isOpen;

        if (isOpen) {
            recordStatusButtonView.setVisibility(VISIBLE);
        } else {
            if (recordStatusComponent != null) {
                recordStatusComponent.updateActivatedAfterClickOperateComponent();
            }
        }

        if (visibleScanAnim == null || goneScanAnim == null) {
            HCLog.e(TAG, " visibleScanAnim or goneScanAnim is null ");
            return;
        }

        Animation animation = isOpen ? visibleScanAnim : goneScanAnim;
        // Cancelling first makes a repeated call restart the chosen animation from its beginning.
        animation.cancel();

        recordStatusButtonView.startAnimation(isOpen ? visibleScanAnim : goneScanAnim);

        // Only the gone animation carries this listener, so only the hide path ends in GONE. The
        // listener is replaced on every call rather than stacked.
        goneScanAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordStatusButtonView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns false for any touch inside the button, even while it is shown; for other touches it
     * returns whether the button is currently open.
     */
    public boolean isShowRecordOperateButtonView(float motionEventX, float motionEventY) {
        if (recordStatusButtonView != null
            && LayoutUtil.isTouchView(recordStatusButtonView, motionEventX, motionEventY)) {
            return false;
        }

        return isShowStatusButton;
    }

    private void recordStatusButtonClick() {
        playAnimation(false);
        // The label is the end text only for a running recording on a non-MCU server, so only
        // ending asks for confirmation. The stop label, shown for a running recording on MCU, and
        // the continue label both go straight to cloudRecord.
        if (recordStatusButtonText.getText().equals(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end))) {
            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "mini_record_end", null);
            Activity activity = HCActivityManager.getInstance().getCurActivity();
            // Without a current activity no dialog can be built, so the tap ends here with the
            // button already hidden and no command sent.
            if (activity == null) {
                return;
            }
            String message = Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_self_end_record);
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // A non-creator sees a message that names the scheduler. The creator, or a missing
            // meeting info, keeps the self-ending text.
            if (null != meetingInfo && !meetingInfo.getIsCreator()) {
                message = String.format(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_other_end_record),
                    meetingInfo.getScheduserName());
            }
            // Cancel only dismisses the dialog. The end action dismisses it, sends the command and
            // records the event, in that order.
            new BaseDialogBuilder(activity)
                .setTitle(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_title_end_record))
                .setMessageSize(14)
                .setMessage(message)
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                    R.style.hwmconf_ClBtnTransBgGrayTxt, (dialog, which, index) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                .addAction(Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end), -1,
                    (dialog, which, index) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cloudRecord();
                        Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "dialog_record_end", null);
                    })
                .show();
        } else {
            cloudRecord();
        }
    }

    private void setRecordOperateView(CloudRecordState cloudRecordState) {
        // A running recording always updates the button. A suspended one updates it only for a
        // host or co-host and hides it for everyone else. Stopped and any other state hide it.
        switch (cloudRecordState) {
            case CLOUD_RECORD_RUNNING:
                updateRecordStatusButtonPullDown(cloudRecordState);
                break;
            case CLOUD_RECORD_SUSPEND:
                if (isHostOrCoHost()) {
                    updateRecordStatusButtonPullDown(cloudRecordState);
                } else {
                    playAnimation(false);
                }
                break;
            default:
                playAnimation(false);
                break;
        }
    }

    /**
     * Changes only the label and the top icon; visibility is left to playAnimation. A running
     * recording offers stop with a pause icon on MCU, or end with a stop icon otherwise. A
     * suspended recording offers continue. Any other state leaves the text and icon as they were.
     */
    private void updateRecordStatusButtonPullDown(CloudRecordState cloudRecordState) {
        if (recordStatusButtonText == null) {
            return;
        }
        Drawable drawable = null;
        if (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING) {
            recordStatusButtonText
                .setText(isMcu()
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_stop)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end));
            drawable = getResources().getDrawable(isMcu()
                ? R.drawable.hwmconf_cloud_record_btn_pause
                : R.drawable.hwmconf_cloud_record_btn_stop);
        } else if (cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND) {
            recordStatusButtonText
                .setText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_go_on));
            drawable = getResources().getDrawable(R.drawable.hwmconf_cloud_record_btn_continue);
        }
        if (null != drawable) {
            // setCompoundDrawables draws the drawable within its own bounds, so these are set to
            // its minimum size first; left unset, the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            recordStatusButtonText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Treats a missing meeting info as MCU, so the stop label and the pause command also apply
     * then.
     */
    private boolean isMcu() {
        AtomicReference<ConfServerType> confServerType = new AtomicReference<>(ConfServerType.MCU);
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        confServerType.set(meetingInfo != null ? meetingInfo.getConfServerType() : confServerType.get());

        return confServerType.get() == ConfServerType.MCU;
    }

    /**
     * Any other role, including null, counts as neither host nor co-host.
     */
    private boolean isHostOrCoHost() {
        ConfRole confRole = SDK.getConfStateApi().getSelfRole();
        return confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
    }

    /**
     * Falls back to stopped when the SDK has no record info; that hides the button and makes the
     * next command a start.
     */
    private CloudRecordState getCloudRecordState() {
        AtomicReference<CloudRecordState> cloudRecordState = new AtomicReference<>(CloudRecordState.CLOUD_RECORD_STOPPED);
        CloudRecordInfo cloudRecordInfo = SDK.getConfStateApi().getConfCloudRecord();
        cloudRecordState
            .set(cloudRecordInfo != null ? cloudRecordInfo.getCloudRecordState() : cloudRecordState.get());

        return cloudRecordState.get();
    }

    /**
     * Maps the live state to the command a tap sends. A running recording gives pause on MCU and
     * stop otherwise; for example, running on a non-MCU server yields CLOUD_RECORD_STOP. Suspended
     * gives continue. Stopped, and any state not listed, give start.
     */
    private CloudRecordType getCloudRecordType() {
        AtomicReference<CloudRecordType> cloudRecordType = new AtomicReference<>(CloudRecordType.CLOUD_RECORD_START);
        switch (getCloudRecordState()) {
            case CLOUD_RECORD_RUNNING:
                cloudRecordType.set(isMcu() ?
                    CloudRecordType.CLOUD_RECORD_PAUSE : CloudRecordType.CLOUD_RECORD_STOP);
                break;
            case CLOUD_RECORD_SUSPEND:
                cloudRecordType.set(CloudRecordType.CLOUD_RECORD_CONTINUE);
                break;
            case CLOUD_RECORD_STOPPED:
                cloudRecordType.set(CloudRecordType.CLOUD_RECORD_START);
                break;
            default:
                break;
        }
        return cloudRecordType.get();
    }

    private void cloudRecord() {
        // A success result gets no handling here. On failure, a toast shows the SDK error text for
        // 2000 ms, or a generic record-failure message when the error maps to no text.
        SDK.getConfCtrlApi().operateCloudRecord(getCloudRecordType(), new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                String errorMsg = ErrorMessageFactory.create(Utils.getApp(), sdkerr);
                String tips = TextUtils.isEmpty(errorMsg)
                        ? Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_failed_common_tips)
                        : errorMsg;
                ToastBuilder.getInstance().setmContextReference(Utils.getResContext())
                        .setmText(tips).setmDuration(2000)
                        .setmGravity(-1).showToast();
            }
        });
    }
}
