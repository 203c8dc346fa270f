package com.huawei.hwmsdk.enums;

/**
 * 会议支持的语种
 */
public enum ConfSupportLanguageType {

    /**
     *说明 Indicates origin:原声
     */
    SUPPORT_LANGUAGE_TYPE_ORIGIN(1, "Indicates origin:原声"),
    /**
     *说明 Indicates Chinese:中文
     */
    SUPPORT_LANGUAGE_TYPE_CN(2, "Indicates Chinese:中文"),
    /**
     *说明 Indicates English:英语
     */
    SUPPORT_LANGUAGE_TYPE_EN(3, "Indicates English:英语"),
    /**
     *说明 Indicates French:法语
     */
    SUPPORT_LANGUAGE_TYPE_FR(4, "Indicates French:法语"),
    /**
     *说明 Indicates German:德语
     */
    SUPPORT_LANGUAGE_TYPE_DE(5, "Indicates German:德语"),
    /**
     *说明 Indicates Russian:俄语
     */
    SUPPORT_LANGUAGE_TYPE_RU(6, "Indicates Russian:俄语"),
    /**
     *说明 Indicates Spanish:西班牙语
     */
    SUPPORT_LANGUAGE_TYPE_ES(7, "Indicates Spanish:西班牙语"),
    /**
     *说明 Indicates Portuguese:葡萄牙语
     */
    SUPPORT_LANGUAGE_TYPE_PT(8, "Indicates Portuguese:葡萄牙语"),
    /**
     *说明 Indicates Japanese:日语
     */
    SUPPORT_LANGUAGE_TYPE_JA(9, "Indicates Japanese:日语"),
    /**
     *说明 Indicates Korean:韩语
     */
    SUPPORT_LANGUAGE_TYPE_KO(10, "Indicates Korean:韩语"),
    /**
     *说明 Indicates Arabic:阿拉伯语
     */
    SUPPORT_LANGUAGE_TYPE_AR(11, "Indicates Arabic:阿拉伯语"),
    /**
     *说明 Indicates Italian:意大利语
     */
    SUPPORT_LANGUAGE_TYPE_IT(12, "Indicates Italian:意大利语"),
    /**
     *说明 Indicates self define language 1:自定义语言1
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM1(13, "Indicates self define language 1:自定义语言1"),
    /**
     *说明 Indicates self define language 2:自定义语言2
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM2(14, "Indicates self define language 2:自定义语言2"),
    /**
     *说明 Indicates self define language 3:自定义语言3
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM3(15, "Indicates self define language 3:自定义语言3"),
    /**
     *说明 Indicates self define language 4:自定义语言4
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM4(16, "Indicates self define language 4:自定义语言4"),
    /**
     *说明 Indicates self define language 5:自定义语言5
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM5(17, "Indicates self define language 5:自定义语言5"),
    /**
     *说明 Indicates self define language 6:自定义语言6
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM6(18, "Indicates self define language 6:自定义语言6"),
    /**
     *说明 Indicates self define language 7:自定义语言7
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM7(19, "Indicates self define language 7:自定义语言7"),
    /**
     *说明 Indicates self define language 8:自定义语言8
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM8(20, "Indicates self define language 8:自定义语言8"),
    /**
     *说明 Indicates self define language 9:自定义语言9
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM9(21, "Indicates self define language 9:自定义语言9"),
    /**
     *说明 Indicates self define language 10:自定义语言10
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM10(22, "Indicates self define language 10:自定义语言10"),
    /**
     *说明 Indicates self define language 11:自定义语言11
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM11(23, "Indicates self define language 11:自定义语言11"),
    /**
     *说明 Indicates self define language 12:自定义语言12
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM12(24, "Indicates self define language 12:自定义语言12"),
    /**
     *说明 Indicates self define language 13:自定义语言13
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM13(25, "Indicates self define language 13:自定义语言13"),
    /**
     *说明 Indicates self define language 14:自定义语言14
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM14(26, "Indicates self define language 14:自定义语言14"),
    /**
     *说明 Indicates self define language 15:自定义语言15
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM15(27, "Indicates self define language 15:自定义语言15"),
    /**
     *说明 Indicates self define language 16:自定义语言16
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM16(28, "Indicates self define language 16:自定义语言16"),
    /**
     *说明 Indicates self define language 17:自定义语言17
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM17(29, "Indicates self define language 17:自定义语言17"),
    /**
     *说明 Indicates self define language 18:自定义语言18
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM18(30, "Indicates self define language 18:自定义语言18"),
    /**
     *说明 Indicates self define language 19:自定义语言19
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM19(31, "Indicates self define language 19:自定义语言19"),
    /**
     *说明 Indicates self define language 20:自定义语言20
     */
    SUPPORT_LANGUAGE_TYPE_CUSTOM20(32, "Indicates self define language 20:自定义语言20"),
    /**
     *说明 TODO:结束
     */
    SUPPORT_LANGUAGE_TYPE_BUTT(33, "TODO");


    /**
     * Integer code for the language. The codes start at 1, not 0, and CUSTOM1 to CUSTOM20 take 13
     * to 32, so CUSTOMn equals n + 12. For example, CUSTOM5 is 17.
     */
    private int value;

    private String description;

    /**
     * The value passed here is the code that enumOf matches on. The description is only returned
     * by getDescription and plays no part in lookup.
     */
    ConfSupportLanguageType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Scans every constant for a matching code. Code 0 has no entry and returns null, as does
     * anything above 33. Code 33 returns the SUPPORT_LANGUAGE_TYPE_BUTT end marker rather than
     * null, so a caller that wants only real languages must exclude it separately. When adding a
     * language, give it a code that no other constant uses; otherwise enumOf returns whichever
     * comes first in declaration order.
     */
    public static ConfSupportLanguageType enumOf(int value){
        for(ConfSupportLanguageType each: ConfSupportLanguageType.values()){
            if(each.value == value){
                return each;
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
