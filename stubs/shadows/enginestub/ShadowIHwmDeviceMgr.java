// Stand-in for the native device manager (Robolectric shadow of jni.IHwmDeviceMgr).
package enginestub;

import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.jni.IHwmDeviceMgr;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import org.json.JSONArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * One microphone and two cameras (index 0 back, 1 front). Changes are reported through the device
 * notifications and, in a conference, in our own attendee entry.
 */
@Implements(IHwmDeviceMgr.class)
public class ShadowIHwmDeviceMgr {
    @Implementation
    protected void setConfDeviceResultCallback(long callback) {
        Engine.setCallback("deviceResult", callback);
    }

    @Implementation
    protected void setConfDeviceNotifyCallback(long callback) {
        Engine.setCallback("deviceNotify", callback);
    }

    @Implementation
    protected boolean getMicState() {
        return Engine.micOn;
    }

    @Implementation
    protected boolean getCameraState() {
        return Engine.cameraOn;
    }

    @Implementation
    protected int muteMicrophone(boolean mute) {
        Engine.micOn = !mute;
        Engine.answer("deviceNotify", "onMicStateChanged", Engine.obj("status", Engine.micOn));
        AttendeeInfo self = Engine.self();
        if (self != null) {
            self.setIsMute(mute);
            Engine.answer("confStateNotify", "onSelfIsMutedChanged", Engine.obj("isMuted", mute));
            Engine.attendeesChanged();
        }
        return 0;
    }

    @Implementation
    protected int openCamera(boolean open) {
        Engine.cameraOn = open;
        Engine.answer("deviceNotify", "onCameraStateChanged", Engine.obj("status", open));
        AttendeeInfo self = Engine.self();
        if (self != null) {
            self.setCameraState(open ? ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN
                    : ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE);
            Engine.attendeesChanged();
        }
        return 0;
    }

    @Implementation
    protected int switchCamera() {
        Engine.cameraIndex = 1 - Engine.cameraIndex;
        return 0;
    }

    @Implementation
    protected int modifyCameraIndex(int index) {
        Engine.cameraIndex = index;
        return 0;
    }

    @Implementation
    protected int modifyCameraOrient(DeviceOrient orient) {
        Engine.cameraOrient = orient;
        return 0;
    }

    @Implementation
    protected String getCameraDevices() {
        JSONArray cameras = new JSONArray();
        for (int index = 0; index <= 1; index++) {
            cameras.put(Engine.obj("deviceId", index, "index", index, "deviceName", index == 0 ? "back" : "front",
                    "cameraOrient", index == 0 ? 90 : 270, "isUsing", Engine.cameraOn && index == Engine.cameraIndex));
        }
        return Engine.obj("result", cameras).toString();
    }

    @Implementation
    protected String getMicDevices() {
        return Engine.obj("result", new JSONArray().put(Engine.obj("deviceId", 0, "index", 0,
                "deviceName", "microphone", "isUsing", Engine.micOn))).toString();
    }

    @Implementation
    protected String getSpeakerDevices() {
        return "{\"result\":[]}";
    }

    /** A device that can replace the camera's background. */
    @Implementation
    protected String getAICapability() {
        return Engine.obj("aICapability", Engine.obj("supportBackgroundProcess", true)).toString();
    }

    @Implementation
    protected int setVirtualBackground(VirtualBackgroundInfo info) {
        Engine.virtualBackground = info;
        return 0;
    }

    @Implementation
    protected String getHardwareAccelerateCapInfo() {
        return "{}";
    }
}
