package com.huawei.hwmsdk.enums;

/**
 * [cn]用于指明切换角色时当前状态 [en]Used to specify the current status while switching roles [en]Used to specify
 * the current status while switching roles [tr]Rol değiştirirken geçerli durumu belirtmek için kullanılır
 * [zh_rTW]用於指定當前切換角色的狀態
 */
public enum SwitchRoleStatusType {
    /**
     * [cn]指示xxx:角色转换开始 [en]Indicates xxx:start switching role [tr]xxx belirtir:rol değişiminin başlangıcını
     */
    SWITCH_ROLE_START(0, "Indicates xxx:角色转换开始"), // [zh_rTW]指示xxx:角色转换开始
    /**
     * [cn]指示xxx:角色结束结束 [en]Indicates xxx:end switching role [tr]xxx belirtir:rol değişiminin bitişini
     */
    SWITCH_ROLE_END(1, "Indicates xxx:角色结束结束"), // [zh_rTW]指示xxx:角色结束结束
    /**
     * [cn]指示xxx:角色结束超时 [en]Indicates xxx:timeout of switching role [tr]xxx belirtir:rol değişimi zaman aşımı
     */
    SWITCH_ROLE_TIMEOUT(2, "Indicates xxx:角色结束超时"), // [zh_rTW]指示xxx:角色结束超时
    /**
     * [cn]指示xxx:无效状态,放在最后 [en]Indicates xxx:invalid status, put at the end [tr]xxx belirtir:geçersiz durum,
     * en sona yerleştirme
     */
    SWITCH_ROLE_BUTT(3, "Indicates xxx:无效状态,放在最后"); // [zh_rTW]指示xxx:无效状态,放在最后

    /**
     * The numeric code is kept apart from ordinal(), so reordering constants does not change what
     * enumOf maps a code to; each constant needs a distinct value for the lookup to be one-to-one.
     */
    private int value;
    private String description;

    /**
     * 构造方法 Constructor method
     * @param value 数值 value
     * @param description 描述 description
     */
    SwitchRoleStatusType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * 根据value得到枚举值 Get enum value based on value
     * @param value 数值 value
     * @return 匹配的枚举值，未匹配时为null matching enum value, or null if none matches
     */
    public static SwitchRoleStatusType enumOf(int value) {
        // A linear scan over values(), which clones the constants array on every call; with four
        // entries the cost is negligible.
        for (SwitchRoleStatusType entry : SwitchRoleStatusType.values()) {
            if (entry.getValue() == value) {
                return entry;
            }
        }
        // Codes outside 0..3 give null, so callers must check before dereferencing.
        // SWITCH_ROLE_BUTT (3) is still matched and returned, so it is not filtered out here.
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
