package com.huawei.hwmsdk.enums;

/**
 * [cn]用户id类型 [en]User id type [en]User id type [tr]Kullanıcı kimlik türünü [zh_rTW]用戶id類型
 */
public enum UserIdType {
    /**
     * [cn]指示xxx.:user id [en]Indicates xxx:user id [tr]xxx gösterir:kullanıcı kimliği
     */
    USER_ID(0, "Indicates xxx.:user id"), // [zh_rTW]指示xxx.:user id
    /**
     * [cn]指示xxx.:第三方账户 [en]Indicates xxx:third-party account [tr]xxx belirtir:üçüncü taraf hesabı
     */
    USER_ID_THIRD_ACCOUNT(1, "Indicates xxx.:第三方账户"); // [zh_rTW]指示xxx.:第三方账户

    /**
     * Codes 0 and 1 are stored explicitly, so lookups do not depend on declaration order.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    UserIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static UserIdType enumOf(int value) {
        for (UserIdType entry : UserIdType.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Any code other than 0 or 1 returns null; there is no default to USER_ID.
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
