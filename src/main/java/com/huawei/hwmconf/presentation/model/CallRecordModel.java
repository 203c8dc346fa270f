/*
 * Mutable record of a call contact: a name and number, with an optional third-party account id,
 * plus a callee UUID and avatar path that are set later through setters.
 */
package com.huawei.hwmconf.presentation.model;

public class CallRecordModel {
    private String name;
    private String number;
    private String thirdAccountId;
    private String calleeUuid;
    private String avatarPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Leaves thirdAccountId, calleeUuid and avatarPath null; the three-argument form below fills
     * only thirdAccountId.
     */
    public CallRecordModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public CallRecordModel(String name, String number, String thirdAccountId) {
        this.name = name;
        this.number = number;
        this.thirdAccountId = thirdAccountId;
    }

    @Override
    public String toString() {
        // Prints only the name and number, so two records that differ in account id, UUID or
        // avatar path print the same.
        return "CallRecordModel{" +
            "name='" + name + '\'' +
            ", number='" + number + '\'' +
            '}';
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCalleeUuid() {
        return calleeUuid;
    }

    public void setCalleeUuid(String calleeUuid) {
        this.calleeUuid = calleeUuid;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }
}
