/*
 * Holds a server push as three plain fields with getters and setters and no validation.
 */
package com.dalvevio.netty.server.message;

/**
 * 服务器广播消息 (BroadcastPush): objectName "2000" is room-scoped.
 */
public class Message {

    private String objectName;
    private int roomId;
    /**
     * Nothing here checks this field, so it can be null when a push carries no content.
     */
    private MessageContent content;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }
}
