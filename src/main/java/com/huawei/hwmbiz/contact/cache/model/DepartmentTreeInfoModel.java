/*
 * Bundles a department tree: a root code, a code for the user's own department, a map of
 * department nodes and a map of department contact groups, all keyed by String and set by callers.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.Map;

/**
 * The department tree of the enterprise with the users loaded so far.
 */
public class DepartmentTreeInfoModel {
    /**
     * Neither code is checked to be a key of the maps.
     */
    private String rootDepartmentCode;
    private String myDepartmentCode;
    /**
     * Both maps start null and are stored by reference; a lookup through a getter before its
     * setter has run fails with NullPointerException.
     */
    private Map<String, DepartmentInfoModel> departmentInfoModelHashMap;
    private Map<String, DepartmentContactInfoModel> contactMap;

    public String getRootDepartmentCode() {
        return rootDepartmentCode;
    }

    public void setRootDepartmentCode(String rootDepartmentCode) {
        this.rootDepartmentCode = rootDepartmentCode;
    }

    public String getMyDepartmentCode() {
        return myDepartmentCode;
    }

    public void setMyDepartmentCode(String myDepartmentCode) {
        this.myDepartmentCode = myDepartmentCode;
    }

    public Map<String, DepartmentInfoModel> getDepartmentInfoModelHashMap() {
        return departmentInfoModelHashMap;
    }

    public void setDepartmentInfoModelHashMap(Map<String, DepartmentInfoModel> departmentInfoModelHashMap) {
        this.departmentInfoModelHashMap = departmentInfoModelHashMap;
    }

    public Map<String, DepartmentContactInfoModel> getContactMap() {
        return contactMap;
    }

    public void setContactMap(Map<String, DepartmentContactInfoModel> contactMap) {
        this.contactMap = contactMap;
    }
}
