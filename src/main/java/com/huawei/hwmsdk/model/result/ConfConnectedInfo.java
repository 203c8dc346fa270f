/*
 * Carries what is known about a conference once a connection is made: its identifiers, subject,
 * server and media type, and two flags. Each setter stores its argument unchanged and returns
 * this, so a caller can fill the object in one chained expression. Nothing is validated, so the
 * enum fields stay null and the booleans false until they are set.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class ConfConnectedInfo {

    /**
     * 会议ID
     */
    private String confId;
    /**
     * VMR模式则为该会议的VMR ID，非VMR模式则为该会议ID
     */
    private String vmrConferenceId;
    /**
     * 会议主题
     */
    private String confSubject;
    /**
     * 会议服务器类型
     */
    private ConfServerType confServerType;
    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;
    /**
     * 是否为SVC会议
     */
    private boolean isSvc;
    /**
     * 是否是第三方地址呼入会议
     */
    private boolean isCallTransConf;

    /**
     * 会议ID
     */
    public String getConfId() {
        return confId;
    }

    public ConfConnectedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * VMR模式则为该会议的VMR ID，非VMR模式则为该会议ID
     */
    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    /**
     * Stores whichever identifier it is given, because the object does not choose between the VMR
     * ID and the conference ID itself. The caller must pass the right one for the mode, so in
     * non-VMR mode this can hold the same value as getConfId.
     */
    public ConfConnectedInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }

    /**
     * 会议主题
     */
    public String getConfSubject() {
        return confSubject;
    }

    public ConfConnectedInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * 会议服务器类型
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfConnectedInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 会议媒体类型
     */
    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfConnectedInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    /**
     * 是否为SVC会议
     */
    public boolean getIsSvc() {
        return isSvc;
    }

    /**
     * The parameter is named svc, so it can assign the isSvc field without a this qualifier.
     * setIsCallTransConf below works the same way.
     */
    public ConfConnectedInfo setIsSvc(boolean svc) {
        isSvc = svc;
        return this;
    }

    /**
     * 是否是第三方地址呼入会议
     */
    public boolean getIsCallTransConf() {
        return isCallTransConf;
    }

    public ConfConnectedInfo setIsCallTransConf(boolean callTransConf) {
        isCallTransConf = callTransConf;
        return this;
    }
}
