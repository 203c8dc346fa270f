/*
 * Immutable pair of meeting name and meeting id: the constructor sets both once and only getters
 * read them, so a changed entry means building a new instance.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmfoundation.base.BaseModel;

/**
 * One entry of the stored list of recently joined meetings.
 */
public class ConfInfoDaoModel extends BaseModel {
    private String confName;
    private String confId;

    public ConfInfoDaoModel(String confName, String confId) {
        this.confName = confName;
        this.confId = confId;
    }

    public String getConfName() {
        return confName;
    }

    public String getConfId() {
        return confId;
    }
}
