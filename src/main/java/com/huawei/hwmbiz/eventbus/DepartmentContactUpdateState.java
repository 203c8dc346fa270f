package com.huawei.hwmbiz.eventbus;

public class DepartmentContactUpdateState {
    private String departmentCode;

    public DepartmentContactUpdateState(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }
}
