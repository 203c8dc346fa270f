/*
 * Plain data holder for the foreground-service notification: the tap intent, title, text and
 * small-icon resource id. Every value is set through a setter and stays at its default until then,
 * which is null for the objects and 0 for the icon.
 */
package com.huawei.hwmfoundation.foregroundservice.entity;

import android.app.PendingIntent;

/**
 * 前台服务通知栏的内容
 */
public class Message {
    private PendingIntent intent;
    private String contentTitle;
    private String contentText;
    private int smallIcon;

    public PendingIntent getIntent() {
        return intent;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    @Override
    public String toString() {
        // Only the title and text are printed; the PendingIntent and the icon id are left out.
        return "Message{contentTitle=" + contentTitle + ", contentText=" + contentText + "}";
    }
}
