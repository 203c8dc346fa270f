package com.huawei.hwmsdk.enums;

/**
 * [cn]会议站点网络质量 [en]Meeting site network quality [en]Meeting site network quality [tr]Toplantı sitesi ağ
 * kalitesi [zh_rTW]會議站點網絡質量
 */
public enum UtilsNetDetectQos {
    /**
     * [cn]指示网络质量优秀 [en]Indicates the net quality is excellent [tr]Ağ kalitesinin mükemmel olduğunu gösterir
     */
    UTILS_NET_DETECT_QOS_GOOD(0, "Indicates the net quality is excellent.:网络质量优秀"), // [zh_rTW]指示网络质量优秀
    /**
     * [cn]指示网络质量一般 [en]Indicates the net quality is good [tr]Ağ kalitesinin iyi olduğunu gösterir
     */
    UTILS_NET_DETECT_QOS_NORMAL(1, "Indicates the net quality is good.:网络质量一般"), // [zh_rTW]指示网络质量一般
    /**
     * [cn]指示网络质量差 [en]Indicates the net quality is bad [tr]Ağ kalitesinin kötü olduğunu gösterir
     */
    UTILS_NET_DETECT_QOS_BAD(2, "Indicates the net quality is bad.:网络质量差"), // [zh_rTW]指示网络质量差
    /**
     * [cn]指示网络无法链接 [en]Indicates could not connect [tr]Bağlanamadığını gösterir
     */
    UTILS_NET_DETECT_QOS_DISCONNECT(3, "Indicates could not connect.:网络无法链接"), // [zh_rTW]指示网络无法链接
    /**
     * [cn]指示无效值 [en]Indicates the invalid value [tr]Geçersiz değeri gösterir
     */
    UTILS_NET_DETECT_QOS_BUTT(4, "Indicates the invalid value.:无效值"); // [zh_rTW]指示无效值

    /**
     * The codes 0..4 rise as the quality gets worse, with BUTT last at 4; lookups use only this
     * stored field.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    UtilsNetDetectQos(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static UtilsNetDetectQos enumOf(int value) {
        for (UtilsNetDetectQos entry : UtilsNetDetectQos.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Codes above 4 or below 0 return null. UTILS_NET_DETECT_QOS_BUTT (4) is still a valid
        // match and is returned, so callers must treat it separately from a real quality.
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
