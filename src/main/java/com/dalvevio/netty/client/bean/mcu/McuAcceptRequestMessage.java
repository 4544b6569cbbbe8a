/*
 * Holds the data for an accepted MCU request: the two user ids and a self user id, the MCU id, SDK
 * app id and user signature, two stream ids, role, status and stream type, an int mix flag, the
 * other user's info, and encode and layout configs from McuModel. All fields are public and set
 * directly, and this class adds no parceling of its own.
 */
package com.dalvevio.netty.client.bean.mcu;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.netty.client.bean.BaseMessage;

public class McuAcceptRequestMessage extends BaseMessage {
    public long fromUserId;
    public long toUserId;
    public int mcuId;
    public int sdkAppId;
    public String userSig;
    public long selfUserId;
    public String trtcStreamId;
    public String cdnStreamId;
    public int mcuRole;
    public int mcuStatus;
    public UserInfoModel otherUser;

    public int mcuStreamType;
    public int isStartMix;
    public McuModel.EncodeConfig encodeConfig;
    public McuModel.SelfLayoutConfig selfLayoutConfig;
    public McuModel.OtherLayoutConfig otherLayoutConfig;

    /**
     * roomId comes from getRoomId() because that value lives in the superclass. String fields are
     * wrapped in quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "McuAcceptRequestMessage{" +
                "fromUserId=" + fromUserId +
                ", toUserId=" + toUserId +
                ", roomId=" + getRoomId() +
                ", mcuId=" + mcuId +
                ", sdkAppId=" + sdkAppId +
                ", userSig='" + userSig + '\'' +
                ", selfUserId=" + selfUserId +
                ", trtcStreamId='" + trtcStreamId + '\'' +
                ", cdnStreamId='" + cdnStreamId + '\'' +
                ", mcuRole=" + mcuRole +
                ", mcuStatus=" + mcuStatus +
                ", otherUser=" + otherUser +
                ", mcuStreamType=" + mcuStreamType +
                ", isStartMix=" + isStartMix +
                ", encodeConfig=" + encodeConfig +
                ", selfLayoutConfig=" + selfLayoutConfig +
                ", otherLayoutConfig=" + otherLayoutConfig +
                '}';
    }
}
