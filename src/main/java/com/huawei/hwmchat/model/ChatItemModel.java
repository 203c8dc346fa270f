/*
 * Plain mutable bean for one chat row. It holds the timestamp, content, row kind, send status, two
 * ids, sender name with role flags, list position and prompt text. It has no logic: each getter
 * returns what its setter last stored. Unset fields stay null, false or 0.
 */
package com.huawei.hwmchat.model;

import java.sql.Timestamp;

/**
 * One row of the conference chat: a text message (sent or received) or a date prompt. The status
 * is "0105" while sending, "0101" when sending failed, "0102" for an own message the server has,
 * "0201" for a received one.
 */
public class ChatItemModel {
    private Timestamp timeStamp;

    /**
     * Typed as CharSequence so a row can carry styled text, such as the SpannableString that
     * EmotionParser.parseEmotion returns, and not only plain strings.
     */
    private CharSequence content;

    private ItemType itemType;

    /**
     * One of the status codes listed in the class comment, kept as a String. Nothing here checks
     * that the value is one of them.
     */
    private String status;

    private String messageId;

    private String clientMessageId;

    private String name;

    /**
     * The role flags are independent booleans. Nothing here stops several of them from being true
     * at once.
     */
    private boolean chairman;

    private boolean coHost;

    private boolean guest;

    private boolean external;

    /**
     * A plain int that defaults to 0 and is never checked against the size of any list.
     */
    private int position;

    /**
     * A string kept apart from content. Setting one leaves the other unchanged.
     */
    private String prompt;

    public Timestamp getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }

    public void setClientMessageId(String clientMessageId) {
        this.clientMessageId = clientMessageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChairman() {
        return chairman;
    }

    public void setChairman(boolean chairman) {
        this.chairman = chairman;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
