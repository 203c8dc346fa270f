package com.huawei.hwmsdk.enums;

/**
 * [cn]设备认证模式 [en]Device authentication mode [en]Device authentication mode [tr]Cihaz kimlik doğrulama modu
 * [zh_rTW]設備認證模式
 */
public enum VerifyMode {
    /**
     * [cn]指示不认证 [en]Indicates no authentication [tr]Kimlik doğrulama olmadığını gösterir
     */
    VERIFY_MODE_NONE(0, "Indicates no authentication.:不认证"), // [zh_rTW]指示不认证
    /**
     * [cn]指示认证服务端 [en]Indicates authentication server [tr]Kimlik doğrulama sunucusunu gösterir
     */
    VERIFY_MODE_SERVER(1, "Indicates authentication server.:认证服务端"), // [zh_rTW]指示认证服务端
    VERIFY_MODE_BUTT(2, "TODO");

    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    VerifyMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static VerifyMode enumOf(int value) {
        for (VerifyMode entry : VerifyMode.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Codes outside 0..2 return null rather than VERIFY_MODE_NONE.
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
