/*
 * Department row shown in the same lists as contacts, adding its code, contact count and a flag
 * for the user's own department.
 */
package com.huawei.contact.model;

public class DeptItemModel extends ContactModel {
    /**
     * Hides the parent's deptName: the overridden getter and setter use this field, which starts
     * as null and accepts null, and the parent's getJSON picks it up through getDeptName.
     */
    private String deptName;
    private int deptContactCount;
    private String deptCode;
    private boolean isSelfDept;

    @Override
    public String getDeptName() {
        return deptName;
    }

    @Override
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDeptContactCount() {
        return deptContactCount;
    }

    public void setDeptContactCount(int deptContactCount) {
        this.deptContactCount = deptContactCount;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public boolean isSelfDept() {
        return isSelfDept;
    }

    public void setSelfDept(boolean selfDept) {
        isSelfDept = selfDept;
    }
}
