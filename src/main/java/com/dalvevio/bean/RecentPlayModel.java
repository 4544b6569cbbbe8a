/*
 * Holds one entry of a recent-play list: user and live ids, display strings, an int live status, a
 * room id, a view time and an image, parcelled as nine values in field-declaration order.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentPlayModel implements Parcelable {
    /**
     * liveStatus : 0
     * viewHistoryTime : 2019-02-10 23:55:43
     */
    private String userId;
    private String liveId;
    private String nickName;
    private String userIcon;
    private String liveTip;
    /**
     * Plain int; nothing here attaches meaning to its values, and it travels through the parcel
     * unchanged.
     */
    private int liveStatus;
    private String roomId;
    /**
     * Kept as a String rather than a date type, so its format is whatever was set; nothing here
     * validates or parses it.
     */
    private String viewHistoryTime;
    /**
     * Declared and parcelled last although its accessors come first in the class; parcel order
     * follows the field list, not the accessor order.
     */
    private String liveImage;

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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

    public String getLiveTip() {
        return liveTip;
    }

    public void setLiveTip(String liveTip) {
        this.liveTip = liveTip;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getViewHistoryTime() {
        return viewHistoryTime;
    }

    public void setViewHistoryTime(String viewHistoryTime) {
        this.viewHistoryTime = viewHistoryTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * liveStatus is the one int, sixth of nine values; the Parcel constructor must read the same
     * sequence because a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.liveId);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
        dest.writeString(this.liveTip);
        dest.writeInt(this.liveStatus);
        dest.writeString(this.roomId);
        dest.writeString(this.viewHistoryTime);
        dest.writeString(this.liveImage);
    }

    public RecentPlayModel() {
    }

    /**
     * Mirrors writeToParcel; a read dropped or added in only one of the two methods shifts every
     * value after it, e.g. without the roomId read, viewHistoryTime would receive roomId's string.
     */
    protected RecentPlayModel(Parcel in) {
        this.userId = in.readString();
        this.liveId = in.readString();
        this.nickName = in.readString();
        this.userIcon = in.readString();
        this.liveTip = in.readString();
        this.liveStatus = in.readInt();
        this.roomId=in.readString();
        this.viewHistoryTime = in.readString();
        this.liveImage = in.readString();
    }

    /**
     * Found by reflection under this exact name; RecentPlayHistoryModel also passes it to
     * createTypedArrayList to rebuild its items.
     */
    public static final Parcelable.Creator<RecentPlayModel> CREATOR = new Parcelable.Creator<RecentPlayModel>() {
        @Override
        public RecentPlayModel createFromParcel(Parcel source) {
            return new RecentPlayModel(source);
        }

        @Override
        public RecentPlayModel[] newArray(int size) {
            return new RecentPlayModel[size];
        }
    };
}
