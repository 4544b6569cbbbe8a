/*
 * Describes one live session in full. It holds numeric ids, a cover image, the push URL as a
 * String, pull stream details as a nested StreamInfoModel, the stream name, a current count, a
 * status, time strings, platform, title, location, client version, type id and showLocation. As a
 * Parcelable, it writes its eighteen fields as a fixed mix of longs, strings, one nested
 * Parcelable and ints, and the protected Parcel constructor must read them back in exactly that
 * order.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveModel implements Parcelable {
    /**
     * The ids here are longs, while LiveInfoBean and LiveItemModel hold their ids as Strings, so
     * mapping between these types needs Long.parseLong or String.valueOf.
     */
    private long liveId;
    private long anchorId;
    private long roomId;
    private String liveImage;
    private String pushStreamUrl;
    /**
     * Named like a URL but typed as StreamInfoModel, which must be Parcelable because it is
     * written with writeParcelable. It may be null, and then it reads back as null.
     */
    private StreamInfoModel pullStreamUrl;
    private String streamName;
    /**
     * Two plain ints; an instance that has not been set up holds 0 in both.
     */
    private int currentNum;
    private int status;
    /**
     * The three time fields are plain Strings, and no format is parsed or checked here.
     */
    private String startTime;
    private String endTime;
    private String addTime;
    private String livePlatform;
    private String liveTitle;
    private String location;
    private String clientVersion;
    private String liveTypeId;
    /**
     * An int with no range enforced here; it stays 0 until it is set.
     */
    private int showLocation;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        this.pushStreamUrl = pushStreamUrl;
    }

    public StreamInfoModel getPullStreamUrl() {
        return pullStreamUrl;
    }

    public void setPullStreamUrl(StreamInfoModel pullStreamUrl) {
        this.pullStreamUrl = pullStreamUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLivePlatform() {
        return livePlatform;
    }

    public void setLivePlatform(String livePlatform) {
        this.livePlatform = livePlatform;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public int getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(int showLocation) {
        this.showLocation = showLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is three longs, two strings, the nested stream object, one string, two ints,
     * eight strings, then one int. Swapping an int and a string, or moving pullStreamUrl, shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.liveId);
        dest.writeLong(this.anchorId);
        dest.writeLong(this.roomId);
        dest.writeString(this.liveImage);
        dest.writeString(this.pushStreamUrl);
        dest.writeParcelable(this.pullStreamUrl, flags);
        dest.writeString(this.streamName);
        dest.writeInt(this.currentNum);
        dest.writeInt(this.status);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.addTime);
        dest.writeString(this.livePlatform);
        dest.writeString(this.liveTitle);
        dest.writeString(this.location);
        dest.writeString(this.clientVersion);
        dest.writeString(this.liveTypeId);
        dest.writeInt(this.showLocation);
    }

    public LiveModel() {
    }

    protected LiveModel(Parcel in) {
        this.liveId = in.readLong();
        this.anchorId = in.readLong();
        this.roomId = in.readLong();
        this.liveImage = in.readString();
        this.pushStreamUrl = in.readString();
        // StreamInfoModel's class loader lets readParcelable find its CREATOR from the class name
        // that writeParcelable stored.
        this.pullStreamUrl = in.readParcelable(StreamInfoModel.class.getClassLoader());
        this.streamName = in.readString();
        this.currentNum = in.readInt();
        this.status = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.addTime = in.readString();
        this.livePlatform = in.readString();
        this.liveTitle = in.readString();
        this.location = in.readString();
        this.clientVersion = in.readString();
        this.liveTypeId = in.readString();
        // This last int must stay last, to match the final writeInt in writeToParcel.
        this.showLocation = in.readInt();
    }

    /**
     * The platform finds this public static CREATOR by name when it unparcels a LiveModel.
     */
    public static final Parcelable.Creator<LiveModel> CREATOR = new Parcelable.Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel source) {
            return new LiveModel(source);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };
}
