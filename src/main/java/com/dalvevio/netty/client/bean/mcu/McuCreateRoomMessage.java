/*
 * Holds the sending and receiving user ids as public long fields.
 */
package com.dalvevio.netty.client.bean.mcu;

import com.dalvevio.netty.client.bean.BaseMessage;

public class McuCreateRoomMessage extends BaseMessage {

    public long fromUserId;
    public long toUserId;

}
