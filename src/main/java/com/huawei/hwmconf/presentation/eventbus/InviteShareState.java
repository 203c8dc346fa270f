/*
 * Immutable event with two independent flags, both fixed at construction.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted (sticky) when an invitation to share comes or goes.
public class InviteShareState {
    private boolean isInviteShare;
    /**
     * Independent of isInviteShare, so any combination is possible, including an invitation
     * present while its dialog is not shown.
     */
    private boolean isShowInviteShareDialog;

    public InviteShareState(boolean isInviteShare, boolean isShowInviteShareDialog) {
        this.isInviteShare = isInviteShare;
        this.isShowInviteShareDialog = isShowInviteShareDialog;
    }

    public boolean isInviteShare() {
        return isInviteShare;
    }

    public boolean isShowInviteShareDialog() {
        return isShowInviteShareDialog;
    }
}
