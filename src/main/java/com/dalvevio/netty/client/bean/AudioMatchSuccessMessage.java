/*
 * Public fields describe a matched chat: room ids, a duration, SDK credentials, a stream id, a
 * safety tip and a UserInfoModel for the other side.
 */
package com.dalvevio.netty.client.bean;

import com.dalvevio.bean.UserInfoModel;

public class AudioMatchSuccessMessage extends BaseMessage {

    //客户端id
    public String selfUid;
    //聊天室ID
    public String chatId;
    //值播间腾讯IM群ID
    public String tencentChatRoomId;
    //时长
    public int duration;
    //sdkAppId
    public String sdkAppId;
    //userSig
    public String userSig;
    // CDN 拉流地址
    public String trtcStreamId;

    public String safetyTips;

    //对方用户信息
    public UserInfoModel otherUser;
}
