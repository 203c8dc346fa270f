package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * The size field is stored apart from the list and is never checked against the list's length.
 */
public class UserVmrConfigInfo {
    /* BodyField for key[user vmr config size] (int)*/
    private int userVmrConfigSize;

    /* BodyField for key[list of user vmr config] (List<VmrInfo>)*/
    private List<VmrInfo> userVmrConfigList;

    public int getUserVmrConfigSize() {
        return userVmrConfigSize;
    }

    public UserVmrConfigInfo setUserVmrConfigSize(int userVmrConfigSize) {
        this.userVmrConfigSize = userVmrConfigSize;
        return this;
    }

    public List<VmrInfo> getUserVmrConfigList() {
        return userVmrConfigList;
    }

    /**
     * The list reference is stored as given, so changes made by the caller show through
     * getUserVmrConfigList.
     */
    public UserVmrConfigInfo setUserVmrConfigList(List<VmrInfo> userVmrConfigList) {
        this.userVmrConfigList = userVmrConfigList;
        return this;
    }

}
