/*
 * Holds a from-user id, role and stream type as package-private int fields.
 */
package com.dalvevio.netty.client.bean.mcu;

import com.dalvevio.netty.client.bean.BaseMessage;

public class McuCancelRequestMessage extends BaseMessage {

    int fromUserId;
    int mcuRole;
    int mcuStreamType;

}
