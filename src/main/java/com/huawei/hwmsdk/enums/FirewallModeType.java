/*
 * Lists four network access modes coded 0 to 3, whose descriptions name the ports opened or the
 * proxy or direct path used, and maps a mode code to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 防火墙模式类型定义
 */
public enum FirewallModeType {

    /**
     *说明 Indicates xxxx.:只开放TCP 443
     */
    FIREWALL_MODE_TYPE_STG(0, "Indicates xxxx.:只开放TCP 443"),
    /**
     *说明 Indicates xxxx.:只开放 TCP/UDP443
     */
    FIREWALL_MODE_TYPE_SVN(1, "Indicates xxxx.:只开放 TCP/UDP443"),
    /**
     *说明 Indicates xxxx.:SBC代理
     */
    FIREWALL_MODE_TYPE_SBC(2, "Indicates xxxx.:SBC代理"),
    /**
     *说明 Indicates xxxx.:直连SC
     */
    FIREWALL_MODE_TYPE_NULL(3, "Indicates xxxx.:直连SC");


    private int value;

    private String description;

    FirewallModeType(int value,String description){
        this.value = value;
        this.description =  description;
    }

    /**
     * Returns the first constant whose code matches, so enumOf(1) returns FIREWALL_MODE_TYPE_SVN.
     * Any code outside 0 to 3 returns null.
     */
    public static FirewallModeType enumOf(int value){
        for(FirewallModeType each: FirewallModeType.values()){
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
