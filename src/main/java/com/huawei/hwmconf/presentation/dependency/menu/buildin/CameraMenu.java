/*
 * Describes the camera toggle entry, which is visible only on the local attendee's own row when
 * both that attendee and the meeting use video. Visibility reads the meeting media type from the
 * conference state API. The checked state comes from the device manager's camera state, not from
 * the attendee passed in.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

// 打开/关闭摄像头
@OpenSdkClass(name = "CameraMenu")
public class CameraMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_inmeeting_video_btn;
    }

    @Override
    public int getImage() {
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_camera_str;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_item_show_video;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_participant_item_hide_video;
    }

    @Override
    public boolean isVisible(AttendeeInfo attendeeInfo) {
        // Starts as hidden, which is the result a null attendee gets.
        boolean show = false;

        if (attendeeInfo != null) {
            boolean supportVideo;
            boolean isVideo;
            MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
            // A missing MeetingInfo counts as video-capable, so only a meeting known to be
            // non-video hides the entry. For example, null info with a video attendee whose isSelf
            // is true gives show = true.
            supportVideo = meetingInfo == null || meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            isVideo = attendeeInfo.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            show = attendeeInfo.getIsSelf() && isVideo && supportVideo;
        }

        return show;
    }

    @Override
    public boolean isChecked(AttendeeInfo attendeeInfo) {
        // Ignores the attendee argument, so the checked (hide video) label tracks whether the
        // local camera is on.
        return SDK.getDeviceMgrApi().getCameraState();
    }

    @Override
    public String getItemType(AttendeeInfo attendeeInfo) {
        // Returns one fixed item type, whatever the camera state or attendee.
        return "CONF_CONTROL_OPEN_CAMERA";
    }
}
