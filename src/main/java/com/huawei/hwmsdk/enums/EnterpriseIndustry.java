package com.huawei.hwmsdk.enums;

/**
 * 客户所属行业
 */
public enum EnterpriseIndustry {

    /**
     *说明 TODO:未知行业
     */
    INDUSTRY_UNKNOWN(0,  "TODO"),
    /**
     *说明 TODO:互联网行业
     */
    INTERNET(1,  "TODO"),
    /**
     *说明 TODO:IT&通信行业
     */
    IT_AND_COMMUNICATION(2,  "TODO"),
    /**
     *说明 TODO:电商行业
     */
    ECOMMERCE(3,  "TODO"),
    /**
     *说明 TODO:大数据行业
     */
    BIG_DATA(4,  "TODO"),
    /**
     *说明 TODO:游戏行业
     */
    GAME(5,  "TODO"),
    /**
     *说明 TODO:在线音视频行业
     */
    ONLINE_AUDIO_VIDEO(6,  "TODO"),
    /**
     *说明 TODO:建筑地产、工程设计行业
     */
    CONSTRUCT_ESTATE(7,  "TODO"),
    /**
     *说明 TODO:教育行业
     */
    EDUCATION(8,  "TODO"),
    /**
     *说明 TODO:金融证券保险
     */
    FINANCE(9,  "TODO"),
    /**
     *说明 TODO:传媒影视出版行业
     */
    MEDIA(10,  "TODO"),
    /**
     *说明 TODO:能源化工行业
     */
    ENERGY(11,  "TODO"),
    /**
     *说明 TODO:健康行业
     */
    HEALTHCARE(12,  "TODO"),
    /**
     *说明 TODO:公务员、非盈利组织
     */
    GOVERNMENT(13,  "TODO"),
    /**
     *说明 TODO:产品制造行业
     */
    PRODUCT_MANUFACT(14,  "TODO"),
    /**
     *说明 TODO:商务服务
     */
    SERVICE(15,  "TODO"),
    /**
     *说明 TODO:个体
     */
    INDIVIDUAL(16,  "TODO"),
    /**
     *说明 TODO:其他行业
     */
    OTHER(17,  "TODO");


    /**
     * Integer code for the industry, running 0 to 17. INDUSTRY_UNKNOWN holds 0 and OTHER holds 17,
     * so a zero default reads as unknown rather than other.
     */
    private int value;

    private String description;

    /**
     * Every constant passes the same placeholder description, so getDescription cannot tell
     * industries apart; use the constant name or the code instead.
     */
    EnterpriseIndustry(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Linear scan by code. A code above 17 or below 0 gives null rather than OTHER or
     * INDUSTRY_UNKNOWN, so callers must pick their own fallback.
     */
    public static EnterpriseIndustry enumOf(int value){
        for(EnterpriseIndustry each: EnterpriseIndustry.values()){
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
