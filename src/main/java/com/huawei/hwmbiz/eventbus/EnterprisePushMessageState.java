/*
 * Event payload that pairs a PushUserMessageType with a registration flag fixed at construction.
 * It also holds a message string and a dialog flag that callers can change later through the
 * setters.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.PushUserMessageType;

public class EnterprisePushMessageState {
    private PushUserMessageType message;

    private String messageStr;

    private boolean isRegisterCorp;

    private boolean isDialogShow;

    public EnterprisePushMessageState(boolean isRegisterCorp, PushUserMessageType message) {
        this.message = message;
        this.isRegisterCorp = isRegisterCorp;
        // Starts with the dialog flag false and the message string empty rather than null, so
        // getMessageStr returns a non-null value until setMessageStr is given null.
        this.isDialogShow = false;
        this.messageStr = "";
    }

    public PushUserMessageType getMessage() {
        return message;
    }

    public boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public boolean isDialogShow() {
        return isDialogShow;
    }

    public void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }
}
