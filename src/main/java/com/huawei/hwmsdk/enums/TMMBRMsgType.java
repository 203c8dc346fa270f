package com.huawei.hwmsdk.enums;

/**
 * [cn]TMMBR消息类型 [en]TMMBR message type [en]TMMBR message type [tr]TMMBR mesajı türü [zh_rTW]TMMBR消息類型
 */
public enum TMMBRMsgType {
    /**
     * [cn]指示无效消息 [en]Indicates no msg [tr]mesaj yok gösterir
     */
    TMMBR_MSG_NONE(0, "Indicates no msg.:无效消息"), // [zh_rTW]指示无效消息
    /**
     * [cn]指示关闭摄像头 [en]Indicates turn off camera [tr]Kamerayı kapatmayı gösterir
     */
    TMMBR_MSG_CAMERA_OFF(1, "Indicates turn off camera.:关闭摄像头"), // [zh_rTW]指示关闭摄像头
    /**
     * [cn]指示打开摄像头 [en]Indicates turn on camera [tr]Kamerayı açmayı gösterir
     */
    TMMBR_MSG_CAMERA_ON(2, "Indicates turn on camera.:打开摄像头"), // [zh_rTW]指示打开摄像头
    /**
     * [cn]指示关闭辅流 [en]Indicates close data [tr]kapatma velilerini gösterir
     */
    TMMBR_MSG_DATA_CLOSE(3, "Indicates close data.:关闭辅流"), // [zh_rTW]指示关闭辅流
    /**
     * [cn]指示打开辅流 [en]Indicates open data [tr]açık sekme gösterir
     */
    TMMBR_MSG_DATA_OPEN(4, "Indicates open data.:打开辅流"), // [zh_rTW]指示打开辅流
    /**
     * The lone semicolon ends the constant list, so a new constant can be added above it without
     * editing the line of the previous last entry.
     */
    ;

    /**
     * The value is an explicit code, not ordinal(); the five codes run 0..4 in declaration order,
     * but lookups rely only on the stored value.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    TMMBRMsgType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static TMMBRMsgType enumOf(int value) {
        for (TMMBRMsgType entry : TMMBRMsgType.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Any code outside 0..4 returns null; TMMBR_MSG_NONE (0) is a real match and is not the
        // result for unknown input.
        return null;
    }

    /**
     * 获取value值 Get the value value
     * @return 数值 value
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取描述 get description
     * @return 描述 description
     */
    public String getDescription() {
        return description;
    }
}
