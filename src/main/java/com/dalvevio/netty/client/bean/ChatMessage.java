package com.dalvevio.netty.client.bean;

/**
 * 私聊消息 (IM 3015), handed to the Flutter chat as JSON. Only the base fields travel.
 */
public class ChatMessage extends BaseMessage {
}
