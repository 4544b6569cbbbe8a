/*
 * Holds a compact summary of a live stream along with a nickname and icon, keeping text as Strings
 * and the room and user ids as longs. As a Parcelable, it writes its eight fields in one fixed
 * order, six strings followed by two longs. The protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfoModel implements Parcelable {
    private String liveId;
    private String liveImage;
    private String liveTip;
    private String liveTitle;
    private String nickName;
    private String userIcon;
    /**
     * LiveInfoBean keeps roomId as a String, but here it is a long, so a value moved between the
     * two types must be converted. An unset id reads as 0.
     */
    private long roomId;
    private long userId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveTip() {
        return liveTip;
    }

    public void setLiveTip(String liveTip) {
        this.liveTip = liveTip;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first and the two longs last. Changing a long to a String here without changing
     * the reader would make readLong consume string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveId);
        dest.writeString(this.liveImage);
        dest.writeString(this.liveTip);
        dest.writeString(this.liveTitle);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
        dest.writeLong(this.roomId);
        dest.writeLong(this.userId);
    }

    public LiveInfoModel() {
    }

    protected LiveInfoModel(Parcel in) {
        this.liveId = in.readString();
        this.liveImage = in.readString();
        this.liveTip = in.readString();
        this.liveTitle = in.readString();
        this.nickName = in.readString();
        this.userIcon = in.readString();
        this.roomId = in.readLong();
        this.userId = in.readLong();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<LiveInfoModel> CREATOR = new Parcelable.Creator<LiveInfoModel>() {
        @Override
        public LiveInfoModel createFromParcel(Parcel source) {
            return new LiveInfoModel(source);
        }

        @Override
        public LiveInfoModel[] newArray(int size) {
            return new LiveInfoModel[size];
        }
    };
}
