/*
 * Holds the identity of the other side of a call in five string fields, the same as
 * CallBasicMemberInfo minus email and sms. Setters store values unchanged and return this so a
 * caller can chain them; getters return null for anything never set.
 */
package com.huawei.hwmsdk.model.result;

public class CallPeerInfo {
    /**
     * 电话号码
     */
    private String number;

    /**
     * 设备显示姓名
     */
    private String name;

    /**
     * 用户账号ID
     */
    private String accountId;

    /**
     * 第三方账号ID
     */
    private String thirdPartyAccount;

    /**
     * 用户UUID
     */

    private String uuid;

    public String getNumber() {
        return number;
    }

    public CallPeerInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public CallPeerInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public CallPeerInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    public CallPeerInfo setThirdPartyAccount(String thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The UUID is stored alongside the account IDs, not derived from them, so each must be set on
     * its own.
     */
    public CallPeerInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
