/*
 * Gathers the conference id and password, an org id, a number and its int type for inviting a
 * hardware terminal. All strings are null and the type is 0 until set.
 */
package com.huawei.hwmsdk.model.param;

public class InviteHardTerminalParam {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议口令
     */
    private String confPwd;

    /**
     * 组织编号
     */
    private String orgId;

    /**
     * 号码
     */
    private String number;

    /**
     * 号码类型
     */
    private int numberType;

    public String getConfId() {
        return confId;
    }

    public InviteHardTerminalParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public InviteHardTerminalParam setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public InviteHardTerminalParam setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The number is a string, so leading zeros and separators are kept as given.
     */
    public InviteHardTerminalParam setNumber(String number) {
        this.number = number;
        return this;
    }

    public int getNumberType() {
        return numberType;
    }

    /**
     * A raw int, not an enum, so any value is stored without a check.
     */
    public InviteHardTerminalParam setNumberType(int numberType) {
        this.numberType = numberType;
        return this;
    }
}
