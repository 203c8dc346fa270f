/*
 * Lists the reasons a conference can end, each with an integer code and a Chinese display text,
 * and maps raw codes or SDK error values onto them. Both lookups fall back to UNKONWN when nothing
 * matches.
 */
package com.huawei.hwmconf.sdk.dependency;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.enums.SDKERR;

@OpenSdkClass(name = "ConfEndedReason")
public enum ConfEndedReason {
    /**
     * 离开会议
     */
    LEAVE_CONF_HANGUP(0, "离开会议"),

    /**
     * 会议结束
     */
    STOP_CONF_HANDUP(1, "会议已经结束"),

    /**
     * 被主持人移出会场
     */
    REMOVE_BY_CHAIRMAN_HANDUP(2, "被主持人移出会场"),

    /**
     * 网络中断退出
     */
    TIMEOUT(3, "网络中断"),

    /**
     * 无码流退出会议
     */
    NO_STREAM_HANDUP(4, "网络异常"),

    /**
     * 企业资源已达上限
     */
    CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT(5, "企业资源已达上限"),

    UNKONWN(6, "未知原因");

    int code;

    String detail;

    ConfEndedReason(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    /**
     * Scans values() in order and returns the first entry whose code matches; a code outside 0 to
     * 6, such as 9, gives UNKONWN.
     */
    public static ConfEndedReason buildReason(int code) {
        ConfEndedReason reason = ConfEndedReason.UNKONWN;
        for (ConfEndedReason item : values()) {
            if (item.code == code) {
                reason = item;
                break;
            }
        }
        return reason;
    }

    /**
     * Compares by identity, so a null err falls through to UNKONWN. Several SDK errors share one
     * reason: both the no-stream and the net-break errors yield NO_STREAM_HANDUP, and all four
     * resource shortages yield CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT.
     */
    public static ConfEndedReason buildReason(SDKERR err) {
        if (err == SDKERR.SDK_CONFCTRL_CONF_END_LEAVE_CONF) {
            return LEAVE_CONF_HANGUP;
        } else if (err == SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF
                || err == SDKERR.SDK_CONFCTRL_CONF_END_SELF_END) {
            return STOP_CONF_HANDUP;
        } else if (err == SDKERR.SDK_CONFCTRL_CONF_END_NOSTREAM
                || err == SDKERR.SDK_NO_STREAM_END_CONF_NET_BREAK) {
            return NO_STREAM_HANDUP;
        } else if (err == SDKERR.SDK_CONFCTRL_CONF_END_CHAIR_HANGUP) {
            return REMOVE_BY_CHAIRMAN_HANDUP;
        } else if (err == SDKERR.CMS_CONF_PORTAL_PARTICIPANT_RESOURCE_NOT_ENOUGH
                || err == SDKERR.CMS_LOGICRES_PNUM_RESOURCE_NOT_ENOUGH
                || err == SDKERR.CMS_CONF_PORTAL_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH
                || err == SDKERR.CMS_CONF_SIZE_OVER_COMMUNAL_VMR_MAXNUM) {
            return CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT;
        } else {
            return UNKONWN;
        }
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
