/*
 * A camera-switch control that inflates its own layout and makes its wrapper view the click
 * target. A tap on the wrapper records a UI click event, then asks the device manager to switch
 * cameras. The control overrides setVisibility so that a request to show it is honoured only while
 * the meeting, the device and the user's role allow switching. In every other case the control is
 * forced to GONE.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.CameraDetailInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.List;

public class SwitchCameraComponent extends LinearLayout implements View.OnClickListener {

    private View switchCameraView;

    public SwitchCameraComponent(Context context) {
        super(context);
        init(context);
    }

    public SwitchCameraComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwitchCameraComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hwmconf_component_switch_camera_layout, this, true);

        // onClick matches on this wrapper's id, so the wrapper, not the whole layout, is what
        // reacts to taps.
        switchCameraView = findViewById(R.id.hwmconf_switch_camera_component_wrapper);
        switchCameraView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.hwmconf_switch_camera_component_wrapper) {
            Foundation.getUTHandle().addUTUiUserClick("InMeeting", "video_swap", null);
            SDK.getDeviceMgrApi().switchCamera();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any requested value, VISIBLE included, becomes GONE when the checks fail, so callers
        // cannot show the control directly.
        if (isSwitchCameraShow()) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(GONE);
        }
    }

    private boolean isSwitchCameraShow() {
        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        // Missing meeting info counts as a video meeting, which leaves the decision to the
        // remaining conditions.
        boolean mediaTypeVideo = info == null || info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        List<CameraDetailInfo> cameras = SDK.getDeviceMgrApi().getCameraDevices();
        // A null camera list counts as zero cameras, and zero cameras hides the control.
        int cameraSize = cameras == null ? 0 : cameras.size();

        // Every condition must hold: a video meeting or a video call, bandwidth not flagged low,
        // at least one camera, a true camera state, no external-frame push strategy configured (or
        // no biz config at all), not in the waiting room, and a role other than audience.
        return (mediaTypeVideo || SDK.getCallApi().isVideoCall())
            && !ConfUIConfig.getInstance().isLowVideoBw()
            && cameraSize != 0
            && SDK.getDeviceMgrApi().getCameraState()
            && (HWMBizSdk.getBizSdkConfig() == null || HWMBizSdk.getBizSdkConfig().getPushExternalFrameStrategy() == null)
            && !SDK.getConfStateApi().getConfIsEnterWaitingRoom()
            && SDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE;
    }

}
