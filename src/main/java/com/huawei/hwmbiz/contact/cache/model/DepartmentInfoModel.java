/*
 * Describes one node of a department tree. It holds the node's code and name, and its parent as a
 * code, a name and an optional linked parent model. Its children are a code list plus a
 * code-to-name map, and it has two flags. All parts are set separately and never cross-checked.
 */
package com.huawei.hwmbiz.contact.cache.model;

import java.util.List;
import java.util.Map;

/**
 * A department of the enterprise and its place in the tree.
 */
public class DepartmentInfoModel {
    private String deptCode;
    private String deptName;
    private String parentCode;
    private String parentName;
    /**
     * Holds another model by reference, so chains of parents can be walked upward; nothing stops
     * it from disagreeing with parentCode.
     */
    private DepartmentInfoModel parentDeptInfoModel;
    private List<String> childDeptsCode;
    /**
     * Kept apart from childDeptsCode, so a code in that list need not have an entry here.
     */
    private Map<String, String> childDeptsNameMap;
    /**
     * Both flags default to false and are read with get-style, not is-style, accessors.
     */
    private boolean leafNode;
    private boolean selfNode;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public DepartmentInfoModel getParentDeptInfoModel() {
        return parentDeptInfoModel;
    }

    public void setParentDeptInfoModel(DepartmentInfoModel parentDeptInfoModel) {
        this.parentDeptInfoModel = parentDeptInfoModel;
    }

    public List<String> getChildDeptsCode() {
        return childDeptsCode;
    }

    public void setChildDeptsCode(List<String> childDeptsCode) {
        this.childDeptsCode = childDeptsCode;
    }

    public Map<String, String> getChildDeptsNameMap() {
        return childDeptsNameMap;
    }

    public void setChildDeptsNameMap(Map<String, String> childDeptsNameMap) {
        this.childDeptsNameMap = childDeptsNameMap;
    }

    public boolean getLeafNode() {
        return leafNode;
    }

    public void setLeafNode(boolean leafNode) {
        this.leafNode = leafNode;
    }

    public boolean getSelfNode() {
        return selfNode;
    }

    public void setSelfNode(boolean selfNode) {
        this.selfNode = selfNode;
    }
}
