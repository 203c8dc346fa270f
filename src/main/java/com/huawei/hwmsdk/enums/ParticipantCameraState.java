/*
 * Camera states of a participant, coded 0 closed, 1 open, 2 not reported, 3 no camera; enumOf and
 * getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum ParticipantCameraState {
    PARTICIPANT_CAMERA_STATE_CLOSE(0, "Indicates xxxx.:摄像头关闭"),
    PARTICIPANT_CAMERA_STATE_OPEN(1, "Indicates xxxx.:摄像头打开"),
    PARTICIPANT_CAMERA_STATE_UNKNOW(2, "Indicates xxxx.:摄像头状态未上报"),
    PARTICIPANT_CAMERA_STATE_NO_CAMERA(3, "Indicates xxxx.://无摄像头");

    private int value;

    private String description;

    private ParticipantCameraState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * A null result means a code outside 0 to 3, which is separate from
     * PARTICIPANT_CAMERA_STATE_UNKNOW, the constant returned for code 2.
     */
    public static ParticipantCameraState enumOf(int value) {
        for (ParticipantCameraState e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
