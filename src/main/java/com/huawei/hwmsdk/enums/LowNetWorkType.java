/*
 * Weak-network categories coded 0 to 3: audio, video, data conference, and any one of the three;
 * enumOf maps a code to its constant and getValue does the reverse.
 */
package com.huawei.hwmsdk.enums;

public enum LowNetWorkType {
    LOW_NET_WORK_TYPE_AUDIO(0, "Indicates audio type:音频弱网"),
    LOW_NET_WORK_TYPE_VIDEO(1, "Indicates audio type:视频弱网"),
    LOW_NET_WORK_TYPE_DATACONF(2, "Indicates audio type:数据会议弱网"),
    LOW_NET_WORK_TYPE_ANYONE(3, "Indicates audio type:音,视,数任意一个弱网");

    private int value;

    private String description;

    private LowNetWorkType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes outside 0 to 3 return null.
     */
    public static LowNetWorkType enumOf(int value) {
        for (LowNetWorkType e : values()) {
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
