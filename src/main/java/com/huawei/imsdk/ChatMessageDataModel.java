/*
 * Wraps a GroupChat as a message model whose sno is the username and whose message code is copied
 * from the chat at construction; buildJson serializes only the wrapped chat with Gson, leaving
 * HTML characters unescaped.
 */
package com.huawei.imsdk;

import com.google.gson.GsonBuilder;
import com.huawei.imsdk.msg.chat.GroupChat;

public class ChatMessageDataModel extends MessageDatamodel {

	private GroupChat groupChat;

	public ChatMessageDataModel(GroupChat groupChat, String username) {
		this.groupChat = groupChat;
		this.setSno(username);
		this.setMsgCode(this.groupChat.getMsgCode());
	}

	public ChatMessageDataModel() {
		super();
		groupChat = new GroupChat();
		this.setMsgCode(groupChat.getMsgCode());
	}

	public GroupChat getGroupChat() {
		return groupChat;
	}

	public void setGroupChat(GroupChat groupChat) {
		this.groupChat = groupChat;
	}

	@Override
	public String buildJson() {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(groupChat);
	}
}
