/*
 * Holds private MCU id, both user ids, role and stream type fields, without accessors.
 */
package com.dalvevio.netty.client.bean.mcu;

import com.dalvevio.netty.client.bean.BaseMessage;

public class McuStopMiclinkMessage extends BaseMessage {

    private int mcuId;
    private long fromUserId;
    private long toUserId;
    private int mcuRole;
    private int mcuStreamType;
}
