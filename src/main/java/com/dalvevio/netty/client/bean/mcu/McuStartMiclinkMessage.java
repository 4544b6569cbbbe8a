/*
 * Holds public fields for starting a mic link: both user ids and nick names, the other user's
 * info, role, stream type, countdown, status and MCU id.
 */
package com.dalvevio.netty.client.bean.mcu;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.netty.client.bean.BaseMessage;

public class McuStartMiclinkMessage extends BaseMessage {

    public long toUserId;
    public long fromUserId;
    public String toNickName;
    public String fromNickName;
    public UserInfoModel otherUser;
    public int mcuRole;
    public int mcuStreamType;
    public int countdown;
    public int mcuStatus;
    public int mcuId;

}
