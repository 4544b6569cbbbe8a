/*
 * Plain mutable holder with one getter and setter per field and no checks, so subMsgType starts at
 * 0 and uuid and msg stay null until they are set.
 */
package com.dalvevio.netty.server.message;

/**
 * 广播消息内容 {subMsgType, uuid, msg}; msg is the payload JSON.
 */
public class MessageContent {

    private int subMsgType;
    private String uuid;
    private String msg;

    public int getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(int subMsgType) {
        this.subMsgType = subMsgType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
