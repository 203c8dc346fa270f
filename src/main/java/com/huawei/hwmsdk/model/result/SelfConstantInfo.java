/*
 * Bundles an int user id with number and orgId strings; each setter stores its argument and
 * returns this.
 */
package com.huawei.hwmsdk.model.result;

public class SelfConstantInfo {
    private int userId;

    private String number;

    private String orgId;

    public int getUserId() {
        return userId;
    }

    /**
     * userId is an int, unlike orgId, so it reads 0 rather than null when unset.
     */
    public SelfConstantInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public SelfConstantInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public SelfConstantInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }
}
