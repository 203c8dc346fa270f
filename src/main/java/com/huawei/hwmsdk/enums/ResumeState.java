/*
 * Resume (reconnection) states coded 0 idle, 1 resuming, 2 resume succeeded; enumOf and getValue
 * convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum ResumeState {
    RESUME_STATE_IDLE(0, "Indicates xxxx:空闲状态"),
    /**
     * Its description says the application should prompt the user while in this state.
     */
    RESUME_STATE_RESUMING(1, "Indicates xxxx:正在恢复(重连)中，应用程序应在此状态下提示用户"),
    RESUME_STATE_RESUME_SUCCESS(2, "Indicates xxxx:恢复(重连)成功");

    private int value;

    private String description;

    private ResumeState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Unknown codes return null.
     */
    public static ResumeState enumOf(int value) {
        for (ResumeState e : values()) {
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
