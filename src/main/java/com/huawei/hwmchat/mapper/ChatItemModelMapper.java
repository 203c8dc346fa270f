/*
 * Converts chat messages into ChatItemModel rows for the chat list. transFromSendMsg builds an
 * item this client just sent from a GroupChat and the local user's own role. transFromRecvMsg
 * builds an item from a server ChatInfo and, by the sender device type, picks one of two ways to
 * resolve the sender's role against the attendee list. Both fill the chairman, co-host, guest and
 * external flags; guest can only become true in a webinar and external only outside one. isWebinar
 * reads the conference type anew on each call, so results follow the conference state at mapping
 * time.
 */
package com.huawei.hwmchat.mapper;

import android.text.TextUtils;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.sql.Timestamp;
import java.util.List;

public class ChatItemModelMapper {
    /**
     * Returns null when the message or its chatInfo is missing. Role flags come from the local
     * user's current role because the item is the user's own; the status is fixed at "0105",
     * unlike the "0102"/"0201" used for received items.
     */
    public ChatItemModel transFromSendMsg(GroupChat msg, String corpId, String myCorpId) {
        if (msg == null || msg.chatInfo == null) {
            return null;
        }
        ChatItemModel chatItem = new ChatItemModel();
        chatItem.setTimeStamp(new Timestamp(msg.chatInfo.clientSendTime));
        chatItem.setContent(HwMCommonUtils.transChatInfoContentToNormalString(msg.chatInfo.content));
        chatItem.setItemType(ItemType.MsgSendText);
        chatItem.setStatus("0105");
        chatItem.setMessageId(msg.clientMsgId);

        chatItem.setClientMessageId(msg.clientMsgId);
        chatItem.setName(msg.chatInfo.senderNativeName);
        chatItem.setChairman(SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
        chatItem.setCoHost(SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
        if (!chatItem.isChairman()) {
            chatItem.setGuest(isWebinar() && SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE);
        } else {
            chatItem.setGuest(false);
        }

        // External only outside webinars and only when myCorpId is non-null and differs from
        // corpId; a null corpId with a non-null myCorpId counts as external.
        chatItem.setExternal(!isWebinar() && myCorpId != null && !myCorpId.equals(corpId));

        return chatItem;
    }

    /**
     * Timestamp uses the server send time, and the name falls back to senderName when
     * senderNativeName is null or empty.
     */
    public ChatItemModel transFromRecvMsg(ChatInfo msg, List<AttendeeInfo> attendeeInformations, String selfAccountId,
                                          String corpId) {
        if (msg == null) {
            return null;
        }
        ChatItemModel chatItem = new ChatItemModel();
        chatItem.setTimeStamp(new Timestamp(msg.serverSendTime));
        chatItem.setContent(HwMCommonUtils.transChatInfoContentToNormalString(msg.content));
        if (!TextUtils.isEmpty(msg.senderNativeName)) {
            chatItem.setName(msg.senderNativeName);
        } else {
            chatItem.setName(msg.senderName);
        }
        // A received message from the user's own account is rendered as sent text with status
        // "0102" rather than received text with "0201".
        boolean flagIsSelf = isSelf(msg, attendeeInformations, selfAccountId);
        chatItem.setItemType(flagIsSelf ? ItemType.MsgSendText : ItemType.MsgRecvText);
        chatItem.setStatus(flagIsSelf ? "0102" : "0201");
        chatItem.setMessageId(String.valueOf(msg.msgId));
        // Received items get an empty client message id; only items built by transFromSendMsg
        // carry one, and resending passes this id.
        chatItem.setClientMessageId("");

        // device type 4 marks a sender on an early client version
        if (msg.getSenderDeviceType() == 4) {
            handleEarlyVersionChatInfo(msg, attendeeInformations, corpId, chatItem);
        } else {
            handleNewVersionChatInfo(msg, attendeeInformations, corpId, chatItem);
        }
        return chatItem;
    }

    /**
     * Sets the chairman or co-host flag when any attendee in the list holds that role. A null list
     * leaves both false and makes isGuest and isExternal return false.
     */
    private void handleEarlyVersionChatInfo(ChatInfo msg, List<AttendeeInfo> attendeeInformations,
            String corpId, ChatItemModel chatItem) {
        boolean isChairman = false;
        boolean isCoHost = false;
        if (attendeeInformations != null) {
            for (AttendeeInfo attendeeInfo : attendeeInformations) {
                if (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_HOST) {
                    isChairman = true;
                }
                if (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_COHOST) {
                    isCoHost = true;
                }
            }
        }
        chatItem.setChairman(isChairman);
        chatItem.setCoHost(isCoHost);
        if (!chatItem.isChairman()) {
            // In a webinar, guest is true when some attendee's account id equals the sender's
            // userAccount.
            chatItem.setGuest(isWebinar() && isGuest(msg.userAccount, attendeeInformations));
        } else {
            chatItem.setGuest(false);
        }
        chatItem.setExternal(!isWebinar() && isExternal(attendeeInformations, corpId));
    }

    /**
     * The sender device code is mapped to a ClientDeviceType, and only the first non-null attendee
     * with that device type decides the flags; the loop breaks after it. With no match, every flag
     * keeps its default. Unlike the early path, the attendee list must be non-null here.
     */
    private void handleNewVersionChatInfo(ChatInfo msg, List<AttendeeInfo> attendeeInformations,
            String corpId, ChatItemModel chatItem) {
        ClientDeviceType clientType = mapClientDeviceTypeFrom(msg.getSenderDeviceType());
        for (AttendeeInfo attendeeInfo : attendeeInformations) {
            if (attendeeInfo == null || attendeeInfo.getClientDeviceType() != clientType) {
                continue;
            }
            switch (attendeeInfo.getRole()) {
                case ROLE_ATTENDEE:
                    chatItem.setGuest(isWebinar());
                    break;
                case ROLE_HOST:
                    chatItem.setChairman(true);
                    break;
                case ROLE_COHOST:
                    chatItem.setCoHost(true);
                    break;
                default:
                    break;
            }
            // corpId must be non-null outside webinars, or equals would be called on null.
            if (!isWebinar() && !corpId.equals(attendeeInfo.getOrgId())) {
                chatItem.setExternal(true);
            }
            break;
        }
    }

    private boolean isWebinar() {
        return ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
    }

    /**
     * Returns true at the first attendee whose account id equals account; a null list or no match
     * gives false.
     */
    private boolean isGuest(String account, List<AttendeeInfo> attendeeInformations) {
        if (attendeeInformations != null) {
            for (AttendeeInfo attendeeInfo : attendeeInformations) {
                if (attendeeInfo != null && attendeeInfo.getAcountId() != null) {
                    if (attendeeInfo.getAcountId().equals(account)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-null selfAccountId decides directly. Otherwise the account id of the last attendee
     * flagged as self is used, so the list must then be non-null; with none flagged,
     * msg.userAccount is compared with an empty string.
     */
    private boolean isSelf(ChatInfo msg, List<AttendeeInfo> attendeeInformations, String selfAccountId) {
        if (selfAccountId != null) {
            return selfAccountId.equals(msg.userAccount);
        }
        String selfAccountIdTemp = "";
        for (AttendeeInfo attendeeInfo : attendeeInformations) {
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                selfAccountIdTemp = attendeeInfo.getAcountId();
            }
        }
        return selfAccountIdTemp != null && selfAccountIdTemp.equals(msg.userAccount);
    }

    /**
     * True when corpId is non-null and at least one non-null attendee has a different org id; the
     * loop does not stop early but the result is the same.
     */
    private boolean isExternal(List<AttendeeInfo> attendeeInformations, String corpId) {
        boolean result = false;
        if (attendeeInformations == null) {
            return false;
        }
        for (AttendeeInfo attendeeInfo : attendeeInformations) {
            if (corpId != null && attendeeInfo != null && !corpId.equals(attendeeInfo.getOrgId())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Codes 0, 1 and 3 map to desktop, mobile and pad; every other value, including 2 and 4, maps
     * to CLIENT_DEVICE_OTHER.
     */
    public static ClientDeviceType mapClientDeviceTypeFrom(int deviceType) {
        ClientDeviceType clientDeviceType;

        switch (deviceType) {
            case 0:
                clientDeviceType = ClientDeviceType.CLIENT_DEVICE_DESKTOP;
                break;

            case 1:
                clientDeviceType = ClientDeviceType.CLIENT_DEVICE_MOBILE;
                break;

            case 3:
                clientDeviceType = ClientDeviceType.CLIENT_DEVICE_PAD;
                break;

            default:
                clientDeviceType = ClientDeviceType.CLIENT_DEVICE_OTHER;
                break;
        }

        return clientDeviceType;
    }
}
