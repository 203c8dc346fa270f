/*
 * Describes an incoming conference call: a handle, the media type of the call, the calling number,
 * the subject, the conference ID and the server type. All six values pass through chainable
 * setters with no checks, so a field that was never set reads back as 0 or null.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class ConfIncommingInfo {

    /**
     * Int handle for the incoming call, stored unchanged by setConfHandle. Its default is 0, so
     * this class cannot tell a 0 handle apart from an unset one.
     */
    private int confHandle;
    /**
     *来电种类
     */
    private ConfMediaType confMediaType;

    /**
     * Kept as a String, so leading zeros or symbols in the number are kept exactly as given.
     */
    private String number;

    private String subject;

    private String confId;

    private ConfServerType confServerType;

    public int getConfHandle() {
        return confHandle;
    }

    public ConfIncommingInfo setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }


    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfIncommingInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }


    public String getNumber() {
        return number;
    }

    public ConfIncommingInfo setNumber(String number) {
        this.number = number;
        return this;
    }


    public String getSubject() {
        return subject;
    }

    public ConfIncommingInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfIncommingInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }


    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfIncommingInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

}
