/*
 * Carries the identifying details of one call party as seven independent string fields. Each
 * setter stores its argument without checking or trimming and returns this, so a caller can build
 * the whole record in one chained expression. Each getter hands back the last stored reference, or
 * null if the field was never set. CallEndInfo and CallRecordInfo each hold two instances of this
 * type, one for the caller and one for the callee.
 */
package com.huawei.hwmsdk.model.result;

public class CallBasicMemberInfo {
    /**
     * 电话号码
     */
    private String number;

    /**
     * 设备显示姓名
     */
    private String name;

    /**
     * 邮箱地址
     */
    private String email;

    /**
     * 短信电话号码
     */
    private String sms;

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

    public CallBasicMemberInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public CallBasicMemberInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CallBasicMemberInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    /**
     * The sms number is kept apart from number, so setting one never changes the other.
     */
    public CallBasicMemberInfo setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public CallBasicMemberInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    public CallBasicMemberInfo setThirdPartyAccount(String thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public CallBasicMemberInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
