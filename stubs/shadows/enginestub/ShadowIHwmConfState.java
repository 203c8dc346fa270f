// Stand-in for the native conference state (Robolectric shadow of jni.IHwmConfState).
package enginestub;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The getters read the conference the engine is in; outside one they give empty answers.
 */
@Implements(IHwmConfState.class)
public class ShadowIHwmConfState {
    @Implementation
    protected void setConfStateNotifyCallback(long callback) {
        Engine.setCallback("confStateNotify", callback);
    }

    @Implementation
    protected String getMeetingInfo() {
        return Engine.wrap("meetingInfo", Engine.meeting);
    }

    @Implementation
    protected boolean getConfIsConnected() {
        return Engine.meeting != null && Engine.connected;
    }

    @Implementation
    protected String getAttendeeList() {
        return Engine.list(Engine.ATTENDEES);
    }

    @Implementation
    protected String getVideoAttendeeList() {
        return Engine.list(Engine.ATTENDEES);
    }

    @Implementation
    protected String getAudienceList() {
        return Engine.list(Collections.emptyList());
    }

    @Implementation
    protected String getWaitingList() {
        List<AttendeeInfo> waiting = new ArrayList<>();
        for (AttendeeInfo attendee : Engine.ATTENDEES) {
            if (attendee.getRole() == ConfRole.ROLE_WAITING) {
                waiting.add(attendee);
            }
        }
        return Engine.list(waiting);
    }

    @Implementation
    protected String getSpeakerList() {
        return Engine.list(Collections.emptyList());
    }

    @Implementation
    protected String getConfSimuInterpret() {
        return Engine.list(Engine.CHANNELS);
    }

    @Implementation
    protected boolean getConfIsSimuInterpretOpened() {
        return !Engine.CHANNELS.isEmpty();
    }

    @Implementation
    protected String getAttendeeByUserId(int userId) {
        return Engine.wrap("attendeeInfo", Engine.find(userId));
    }

    @Implementation
    protected String getSelfConstantInfo() {
        return Engine.wrap("selfConstantInfo", Engine.meeting == null ? null
                : Engine.obj("userId", Engine.selfUserId, "number", Engine.number, "orgId", Engine.corpId));
    }

    @Implementation
    protected String getSelfName() {
        AttendeeInfo self = Engine.self();
        return Engine.wrap("nameInfo", self == null ? null : Engine.obj("name", self.getName()));
    }

    @Implementation
    protected int getSelfRole() {
        return Engine.selfRole().getValue();
    }

    @Implementation
    protected boolean getSelfIsMuted() {
        AttendeeInfo self = Engine.self();
        return self == null ? !Engine.micOn : self.getIsMute();
    }

    @Implementation
    protected boolean getSelfHandup() {
        AttendeeInfo self = Engine.self();
        return self != null && self.getIsHandup();
    }

    @Implementation
    protected boolean getSelfAllowSpeak() {
        return true;
    }

    @Implementation
    protected boolean getSelfIsAnonymous() {
        return Engine.meeting != null && !Engine.loggedIn;
    }

    @Implementation
    protected boolean getSelfHasCloudRecordPermission() {
        return Engine.selfRole() == ConfRole.ROLE_HOST;
    }

    @Implementation
    protected boolean getConfHasHost() {
        return Engine.hasHost();
    }

    @Implementation
    protected boolean getConfSupportWatermark() {
        return Engine.meeting != null && Engine.watermark;
    }

    @Implementation
    protected boolean getConfIsLocked() {
        return Engine.locked;
    }

    @Implementation
    protected boolean getConfIsAllMuted() {
        return Engine.allMuted;
    }

    @Implementation
    protected boolean getConfIsAllowUnmute() {
        return Engine.allowUnmute;
    }

    @Implementation
    protected boolean getConfIsShareLocked() {
        return Engine.shareLocked;
    }

    @Implementation
    protected boolean getConfIsForbiddenChat() {
        return Engine.chatForbidden;
    }

    @Implementation
    protected boolean getConfIsPaused() {
        return Engine.paused;
    }

    @Implementation
    protected boolean getConfSupportCohost() {
        return Engine.meeting != null;
    }

    @Implementation
    protected String getConfAttendeeSize() {
        return Engine.wrap("attendeeSizeInfo", Engine.attendeeSize());
    }

    @Implementation
    protected String getConfHandpupInfo() {
        return Engine.wrap("confHandupInfo", Engine.handupInfo());
    }

    @Implementation
    protected String getConfCloudRecord() {
        return Engine.wrap("cloudRecordInfo", Engine.obj("cloudRecordState", Engine.cloudRecordState,
                "isRecordOccureed", Engine.cloudRecordState != 0));
    }

    @Implementation
    protected String getConfLocalRecord() {
        return Engine.wrap("localRecordInfo", Engine.obj("localRecordState", Engine.localRecordState,
                "clientRecMode", Engine.recordMode, "isSupportClientRecord", true));
    }

    @Implementation
    protected int getConfAllowJoinUserType() {
        return Engine.allowJoinType;
    }

    @Implementation
    protected String getConfBroadcastInfo() {
        for (AttendeeInfo attendee : Engine.ATTENDEES) {
            if (attendee.getIsBroadcasted()) {
                return Engine.wrap("broadcastInfo", Engine.obj("isBroadcasting", true,
                        "broadcastedUserId", attendee.getUserId(), "broadcastedName", attendee.getName()));
            }
        }
        return Engine.wrap("broadcastInfo", Engine.obj("isBroadcasting", false));
    }

    @Implementation
    protected String getConfRollCallInfo() {
        return Engine.wrap("rollCallInfo", Engine.obj("isRollCalling", false));
    }

    @Implementation
    protected String getWaitingRoomInfo() {
        return Engine.wrap("waitingRoomInfo", Engine.meeting == null ? null : Engine.obj("confId",
                Engine.meeting.getConfId(), "confSubject", Engine.meeting.getConfSubject()));
    }

    @Implementation
    protected String getSelfInterpre() {
        return Engine.obj("interpreInfo", Engine.obj("listenChannel", Engine.listenChannel)).toString();
    }
}
