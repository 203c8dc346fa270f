/*
 * Holds an ID, a subject and two passwords, one for the host and one for guests, as plain strings
 * behind chained setters. The class adds no checks, so empty or null values pass through
 * unchanged.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 修改VMR参数
 */
public class ModifyVmrParam {

    /**
     * VMR ID
     */
    private String vmrId;
    /**
     * VMR主题
     */
    private String subject;
    /**
     * 主持人密码
     */
    private String hostPwd;
    /**
     * 与会者密码
     */
    private String guestPwd;

    public String getVmrId() {
        return vmrId;
    }

    public ModifyVmrParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ModifyVmrParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    /**
     * Host and guest passwords are separate fields and are never compared, so both may be set to
     * the same string.
     */
    public ModifyVmrParam setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ModifyVmrParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }
}
