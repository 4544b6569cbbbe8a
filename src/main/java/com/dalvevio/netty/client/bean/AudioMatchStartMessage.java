/*
 * Adds two public chat room ids to the BaseMessage fields.
 */
package com.dalvevio.netty.client.bean;

public class AudioMatchStartMessage extends BaseMessage {

    //聊天室ID
    public String chatId;
    //直播间腾讯IM群ID
    public String tencentChatRoomId;
}
