/*
 * Namespace class holding only the UpdateParamMsgType enum, whose single value marks a component
 * status update.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * Constants shared by the data conference messages.
 */
public class MeetingCommonParam {
    /**
     * Kinds of parameter-update notifications.
     */
    public enum UpdateParamMsgType {
        UC_COMPONENT_STATUS_UPDATE
    }
}
