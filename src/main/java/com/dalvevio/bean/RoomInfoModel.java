/*
 * Gathers what a live room screen needs into one Parcelable: the anchor, the live session, the
 * pull stream, room data, follow, like and audience state, the MCU info and the share content,
 * plus a fromPusher flag. writeToParcel and the Parcel constructor handle the ten fields in one
 * fixed order. Each nested object goes through writeParcelable and readParcelable and the flag
 * goes as a byte, so the whole model survives being passed to another component. FollowInfoBean,
 * LikeInfoBean and UserOnlineInfoBean are defined here, each with its own parcel code.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.mcu.McuInfoBean;

import java.util.List;

/**
 * Live room details. fromPusher is set on the client when the anchor's own pusher opened it.
 */
public class RoomInfoModel implements Parcelable {

    private AnchorCenterModel.AnchorInfoBean anchorInfo;
    private LiveInfoBean liveInfo;
    private StreamInfoModel streamInfo;
    private RoomInfoBean roomInfo;
    private FollowInfoBean followInfo;
    private LikeInfoBean likeInfo;
    private UserOnlineInfoBean userOnlineInfo;
    private McuInfoBean mcuInfo;
    private ShareInfoModel shareInfo;
    /**
     * Set through setFromPusher and kept across a parcel round trip, because writeToParcel writes
     * it last.
     */
    private boolean fromPusher;

    public AnchorCenterModel.AnchorInfoBean getAnchorInfo() {
        return anchorInfo;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public StreamInfoModel getStreamInfo() {
        return streamInfo;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public FollowInfoBean getFollowInfo() {
        return followInfo;
    }

    public LikeInfoBean getLikeInfo() {
        return likeInfo;
    }

    public UserOnlineInfoBean getUserOnlineInfo() {
        return userOnlineInfo;
    }

    public McuInfoBean getMcuInfo() {
        return mcuInfo;
    }

    public ShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public boolean isFromPusher() {
        return fromPusher;
    }

    public void setFromPusher(boolean fromPusher) {
        this.fromPusher = fromPusher;
    }

    /**
     * Follow state. isFollow is an int flag with a setter, so it can be updated in place without
     * refetching the room; followMeNum is a count kept as text.
     */
    public static class FollowInfoBean implements Parcelable {

        private int isFollow;
        private String followMeNum;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public String getFollowMeNum() {
            return followMeNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor: the int first, then the string.
            dest.writeInt(this.isFollow);
            dest.writeString(this.followMeNum);
        }

        public FollowInfoBean() {
        }

        protected FollowInfoBean(Parcel in) {
            this.isFollow = in.readInt();
            this.followMeNum = in.readString();
        }

        public static final Parcelable.Creator<FollowInfoBean> CREATOR = new Parcelable.Creator<FollowInfoBean>() {
            @Override
            public FollowInfoBean createFromParcel(Parcel source) {
                return new FollowInfoBean(source);
            }

            @Override
            public FollowInfoBean[] newArray(int size) {
                return new FollowInfoBean[size];
            }
        };
    }

    /**
     * Like count only, kept as text rather than a number.
     */
    public static class LikeInfoBean implements Parcelable {

        private String likeNum;

        public String getLikeNum() {
            return likeNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.likeNum);
        }

        public LikeInfoBean() {
        }

        protected LikeInfoBean(Parcel in) {
            this.likeNum = in.readString();
        }

        public static final Parcelable.Creator<LikeInfoBean> CREATOR = new Parcelable.Creator<LikeInfoBean>() {
            @Override
            public LikeInfoBean createFromParcel(Parcel source) {
                return new LikeInfoBean(source);
            }

            @Override
            public LikeInfoBean[] newArray(int size) {
                return new LikeInfoBean[size];
            }
        };
    }

    /**
     * Audience summary: an online count kept as text and a list of UserInfoBean rows.
     */
    public static class UserOnlineInfoBean implements Parcelable {

        private String onlineNum;
        private List<UserInfoBean> items;

        public String getOnlineNum() {
            return onlineNum;
        }

        public List<UserInfoBean> getItems() {
            return items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.onlineNum);
            // writeTypedList writes each element's fields without its class name, so the reader
            // must supply UserInfoBean.CREATOR. A null list is written as a marker and comes back
            // as null.
            dest.writeTypedList(this.items);
        }

        public UserOnlineInfoBean() {
        }

        protected UserOnlineInfoBean(Parcel in) {
            this.onlineNum = in.readString();
            // createTypedArrayList builds a new list using UserInfoBean.CREATOR, so every element
            // read back is a UserInfoBean.
            this.items = in.createTypedArrayList(UserInfoBean.CREATOR);
        }

        public static final Parcelable.Creator<UserOnlineInfoBean> CREATOR = new Parcelable.Creator<UserOnlineInfoBean>() {
            @Override
            public UserOnlineInfoBean createFromParcel(Parcel source) {
                return new UserOnlineInfoBean(source);
            }

            @Override
            public UserOnlineInfoBean[] newArray(int size) {
                return new UserOnlineInfoBean[size];
            }
        };
    }

    /**
     * Zero means none of the contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name so readParcelable can find its
        // CREATOR, and a null field is read back as null. These ten writes must match the
        // constructor's reads one for one.
        dest.writeParcelable(this.anchorInfo, flags);
        dest.writeParcelable(this.liveInfo, flags);
        dest.writeParcelable(this.streamInfo, flags);
        dest.writeParcelable(this.roomInfo, flags);
        dest.writeParcelable(this.followInfo, flags);
        dest.writeParcelable(this.likeInfo, flags);
        dest.writeParcelable(this.userOnlineInfo, flags);
        dest.writeParcelable(this.mcuInfo, flags);
        dest.writeParcelable(this.shareInfo, flags);
        // The flag goes last as one byte, 1 or 0.
        dest.writeByte(this.fromPusher ? (byte) 1 : (byte) 0);
    }

    public RoomInfoModel() {
    }

    protected RoomInfoModel(Parcel in) {
        // Each read passes the nested type's class loader so the written class name can be
        // resolved. Reading in any order other than writeToParcel's would hand the bytes to the
        // wrong type.
        this.anchorInfo = in.readParcelable(AnchorCenterModel.AnchorInfoBean.class.getClassLoader());
        this.liveInfo = in.readParcelable(LiveInfoBean.class.getClassLoader());
        this.streamInfo = in.readParcelable(StreamInfoModel.class.getClassLoader());
        this.roomInfo = in.readParcelable(RoomInfoBean.class.getClassLoader());
        this.followInfo = in.readParcelable(FollowInfoBean.class.getClassLoader());
        this.likeInfo = in.readParcelable(LikeInfoBean.class.getClassLoader());
        this.userOnlineInfo = in.readParcelable(UserOnlineInfoBean.class.getClassLoader());
        this.mcuInfo = in.readParcelable(McuInfoBean.class.getClassLoader());
        this.shareInfo = in.readParcelable(ShareInfoModel.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.fromPusher = in.readByte() != 0;
    }

    /**
     * Parcel calls createFromParcel to rebuild one model and newArray to make an array of a given
     * size.
     */
    public static final Parcelable.Creator<RoomInfoModel> CREATOR = new Parcelable.Creator<RoomInfoModel>() {
        @Override
        public RoomInfoModel createFromParcel(Parcel source) {
            return new RoomInfoModel(source);
        }

        @Override
        public RoomInfoModel[] newArray(int size) {
            return new RoomInfoModel[size];
        }
    };
}
