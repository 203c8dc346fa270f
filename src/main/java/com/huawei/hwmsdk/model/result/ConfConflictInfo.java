/*
 * Holds details of a meeting that conflicts with another, as four values set one at a time through
 * setters that each return the same instance, so calls can be chained, for example new
 * ConfConflictInfo().setConflictConfId(id).setIsConflictConfOwner(true). No value is checked or
 * derived, so an unset string reads back as null and the flag as false.
 */
package com.huawei.hwmsdk.model.result;

public class ConfConflictInfo {

    private String conflictConfId;

    private String conflictConfSubject;

    private String conflictConfOwnerName;

    /**
     * The field keeps its is prefix, so its accessors are getIsConflictConfOwner and
     * setIsConflictConfOwner rather than the usual isX form.
     */
    private boolean isConflictConfOwner;

    /**
     * 冲突会议ID
     */
    public String getConflictConfId() {
        return conflictConfId;
    }

    public ConfConflictInfo setConflictConfId(String conflictConfId) {
        this.conflictConfId = conflictConfId;
        return this;
    }

    /**
     * 冲突会议主题
     */
    public String getConflictConfSubject() {
        return conflictConfSubject;
    }

    public ConfConflictInfo setConflictConfSubject(String conflictConfSubject) {
        this.conflictConfSubject = conflictConfSubject;
        return this;
    }

    /**
     * 冲突会议创建者名称
     */
    public String getConflictConfOwnerName() {
        return conflictConfOwnerName;
    }

    public ConfConflictInfo setConflictConfOwnerName(String conflictConfOwnerName) {
        this.conflictConfOwnerName = conflictConfOwnerName;
        return this;
    }

    /**
     * 是否是冲突会议的创建者
     */
    public boolean getIsConflictConfOwner() {
        return isConflictConfOwner;
    }

    public ConfConflictInfo setIsConflictConfOwner(boolean conflictConfOwner) {
        isConflictConfOwner = conflictConfOwner;
        return this;
    }
}
