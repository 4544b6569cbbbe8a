/*
 * Carries the display data for one live stream: anchor and room ids, cover image, enter and status
 * ints, tag, time, tip, title, distance, location, online count and allowTips, with all but two of
 * them held as Strings. As a Parcelable, writeToParcel flattens the fourteen fields in a fixed
 * sequence and the Parcel constructor restores them in that same sequence. CREATOR is what the
 * platform uses to rebuild an instance.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfoBean implements Parcelable {

    private String anchorId;
    /**
     * Held as an int. Nothing here limits its values, and an instance built with the no-arg
     * constructor holds 0 until it is set.
     */
    private int canEnterRoom;
    private String liveId;
    private String liveImage;
    /**
     * Also an int with no range enforced here; it reads as 0 when never set.
     */
    private int liveStatus;
    private String liveTag;
    private String liveTime;
    private String liveTip;
    private String liveTitle;
    private String roomId;
    private String distance;
    private String location;
    /**
     * Kept as a String, so it must be parsed before any arithmetic. Null is allowed and survives a
     * Parcel round trip, because writeString and readString carry null.
     */
    private String userOnlineNum;
    private String allowTips;

    public String getAllowTips() {
        return allowTips;
    }

    public void setAllowTips(String allowTips) {
        this.allowTips = allowTips;
    }

    public String getUserOnlineNum() {
        return userOnlineNum;
    }

    public void setUserOnlineNum(String userOnlineNum) {
        this.userOnlineNum = userOnlineNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getCanEnterRoom() {
        return canEnterRoom;
    }

    public void setCanEnterRoom(int canEnterRoom) {
        this.canEnterRoom = canEnterRoom;
    }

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

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTag() {
        return liveTag;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence runs from anchorId through roomId, then distance, location, userOnlineNum and
     * allowTips. It differs from the getter order; only the Parcel constructor's sequence has to
     * match. Any new field must be added to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.anchorId);
        // The two ints sit between strings. Reading one with readString instead of readInt would
        // misalign every field after it.
        dest.writeInt(this.canEnterRoom);
        dest.writeString(this.liveId);
        dest.writeString(this.liveImage);
        dest.writeInt(this.liveStatus);
        dest.writeString(this.liveTag);
        dest.writeString(this.liveTime);
        dest.writeString(this.liveTip);
        dest.writeString(this.liveTitle);
        dest.writeString(this.roomId);
        dest.writeString(this.distance);
        dest.writeString(this.location);
        dest.writeString(this.userOnlineNum);
        dest.writeString(this.allowTips);
    }

    public LiveInfoBean() {
    }

    /**
     * Reads must mirror writeToParcel one for one. For example, reading liveId before anchorId
     * would put the anchor id into liveId and the live id into anchorId.
     */
    protected LiveInfoBean(Parcel in) {
        this.anchorId = in.readString();
        this.canEnterRoom = in.readInt();
        this.liveId = in.readString();
        this.liveImage = in.readString();
        this.liveStatus = in.readInt();
        this.liveTag = in.readString();
        this.liveTime = in.readString();
        this.liveTip = in.readString();
        this.liveTitle = in.readString();
        this.roomId = in.readString();
        this.distance = in.readString();
        this.location = in.readString();
        this.userOnlineNum = in.readString();
        this.allowTips = in.readString();
    }

    /**
     * The platform finds this public static CREATOR by name when it unparcels a LiveInfoBean.
     */
    public static final Parcelable.Creator<LiveInfoBean> CREATOR = new Parcelable.Creator<LiveInfoBean>() {
        @Override
        public LiveInfoBean createFromParcel(Parcel source) {
            return new LiveInfoBean(source);
        }

        @Override
        public LiveInfoBean[] newArray(int size) {
            return new LiveInfoBean[size];
        }
    };
}
