/*
 * Lists attendee address kinds, each bound to an integer code from 0 to 11 and a bilingual
 * description. enumOf maps a received code to its constant by linear search, and getValue gives
 * the code back for the reverse direction.
 */
package com.huawei.hwmsdk.enums;

public enum AttendeeType {
    ATTENDEE_TYPE_NORMAL(0, "Indicates normal: Voice, HD, SD participants address:语音、高清、标清与会者地址"),
    ATTENDEE_TYPE_TELEPRESENCE(1, "Indicates telepresence participants address type, single screen, three screen telepresence all belong to this:智真与会者地址类型，单屏、三屏智真均属此类"),
    ATTENDEE_TYPE_TERMINAL(2, "Indicates conference room or hard terminal:会议室或硬终端"),
    ATTENDEE_TYPE_OUTSIDE(3, "Indicates outside attendee:外部与会人"),
    ATTENDEE_TYPE_CUSTOMNUMBER(4, "Indicates custom number:custom number"),
    ATTENDEE_TYPE_MOBILE(5, "Indicates mobile user:软终端用户手机"),
    ATTENDEE_TYPE_ANONYMOUS(6, "Indicates anonymous user:匿名用户"),
    ATTENDEE_TYPE_TELEPHONE(7, "Indicates telephone user:电话用户"),
    ATTENDEE_TYPE_BOARD(8, "Indicates board user:白板用户"),
    ATTENDEE_TYPE_IDEAHUB(9, "Indicates ideahub user:海思芯片的大屏设备"),
    ATTENDEE_TYPE_HWVISION(10, "Indicates hwvision user:智慧屏"),
    ATTENDEE_TYPE_WELINKC(11, "Indicates welinkc user:welink大众版"),
    ;

    /**
     * The integer code read by both getValue and enumOf. The codes run 0 to 11 without gaps or
     * repeats, so each code in that range matches exactly one constant.
     */
    private int value;
    private String description;

    AttendeeType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Checks constants in declaration order: enumOf(7) returns ATTENDEE_TYPE_TELEPHONE, while 12
     * or -1 returns null.
     */
    public static AttendeeType enumOf(int value) {
        for (AttendeeType t : AttendeeType.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
