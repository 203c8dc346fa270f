/*
 * Builds a toggle entry for watching one participant's video. Both the checked state and the item
 * type come from comparing the attendee's user id with the watch-lock user id held in
 * ConfUIConfig, so changing that stored id switches the label and the type together. Visibility
 * combines the attendee's media type and state with conference-wide checks done in isAddWatchItem.
 */
package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuWithState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

@OpenSdkClass(name = "SelectWatchOrCacnelMenu")
public class SelectWatchOrCacnelMenu implements IConfMenuWithState {
    @Override
    public int getId() {
        return R.id.hwmconf_participant_item_watch;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getTextRes() {
        // The default text is the cancel label, the same as the checked text.
        return com.huawei.cloudlink.permission.R.string.hwmconf_cancel_select_watch;
    }

    @Override
    public int getUnCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_select_watch;
    }

    @Override
    public int getCheckedText() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_cancel_select_watch;
    }

    @Override
    public boolean isVisible(AttendeeInfo item) {
        boolean isVideoRes = false;
        boolean permission = false;
        // A null attendee yields false without querying the conference state.
        if (item != null) {
            isVideoRes = item.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            // The user's own row skips the in-conference test; other rows need the target to be in
            // the conference.
            permission = isAddWatchItem() && isVideoRes &&
                    (item.getIsSelf() ||
                            item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        }
        return permission;
    }

    @Override
    public boolean isChecked(AttendeeInfo item) {
        int watchLockUserId = ConfUIConfig.getInstance().getWatchLockUserId();
        return watchLockUserId == item.getUserId();
    }

    @Override
    public String getItemType(AttendeeInfo item) {
        int watchLockUserId = ConfUIConfig.getInstance().getWatchLockUserId();
        boolean isChecked = watchLockUserId == item.getUserId();
        // This matches isChecked: a lock id of 7 and an attendee id of 7 give the cancel type, and
        // any other id gives the watch type.
        return isChecked ? "CONF_CONTROL_CANCEL_WATCH" :
                "CONF_CONTROL_WATCH";
    }

    private boolean isAddWatchItem() {
        MeetingInfo info = SDK.getConfStateApi().getMeetingInfo();
        // Missing meeting info counts as video, so the participant count alone decides in that
        // case.
        boolean isVideoType = info == null || info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        boolean isParticipantNum = false;

        AttendeeSizeInfo size = SDK.getConfStateApi().getConfAttendeeSize();
        int sum = 0;
        if (size != null) {
            // A null size leaves the sum at 0, which hides the entry. Two video plus one audio
            // attendee make 3 and pass; one plus one make 2 and fail.
            sum = size.getVideoAttendeeSize() + size.getAudioAttendeeSize();
        }
        if (sum > 2) {
            isParticipantNum = true;
        }
        //两个条件都要满足：视频会议且参会人数超过2人的时候才能看
        return isParticipantNum && isVideoType;
    }
}
