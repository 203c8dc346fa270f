/*
 * Collects the details of one call record through setters only, so no getter ever reads the
 * fields; whatever turns the object into JSON has to read them directly.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmfoundation.base.BaseModel;

/**
 * Extra details of a call record, stored as JSON in the record's exparams.
 */
public class CallRecordExparamDaoModel extends BaseModel {
    /**
     * isVideo and isCallSuccess are ints, not booleans, and no setter limits them, so any value a
     * caller passes is kept.
     */
    private int isVideo;
    private int isCallSuccess;
    private String callUserName;
    /**
     * The underscore in contact_id stays in the field name.
     */
    private int contact_id;

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setIsCallSuccess(int isCallSuccess) {
        this.isCallSuccess = isCallSuccess;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }
}
