/*
 * Holds the same two public chat room ids as the start message.
 */
package com.dalvevio.netty.client.bean;

public class AudioMatchStopMessage extends BaseMessage {

    //聊天室ID
    public String chatId;
    //值播间腾讯IM群ID
    public String tencentChatRoomId;
}
