package com.dalvevio.bean;

/**
 * Anchor info on the live-finish page; only the follow state is read.
 */
public class AnchorInfoModel {

    private RoomInfoModel.FollowInfoBean followInfo;

    public RoomInfoModel.FollowInfoBean getFollowInfo() {
        return followInfo;
    }
}
