package com.dalvevio.netty.server;

/**
 * 一帧IM消息: the 80-byte header fields (bodyLength, msgId, userId, 32-byte sessionId, serialId)
 * and the body. source is kept but not framed: the header has no field for it.
 */
public class ProtobufPacket {

    private int msgId;
    private Long userId;
    private String sessionId;
    private int serialId;
    private int source;
    private byte[] body;

    public ProtobufPacket(int msgId, String sessionId) {
        this.msgId = msgId;
        this.sessionId = sessionId;
    }

    public int getBodyLength() {
        return body == null ? 0 : body.length;
    }

    public int getMsgId() {
        return msgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
