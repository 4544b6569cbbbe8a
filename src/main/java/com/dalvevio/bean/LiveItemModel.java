/*
 * A minimal Parcelable reference to a live stream: live id, room id, cover image and anchor id,
 * all Strings. writeToParcel and the Parcel constructor share one field order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveItemModel implements Parcelable {


    /**
     * Declared first but parcelled last. Writer and reader must agree on the field's position in
     * the Parcel, not its position in the source.
     */
    private String anchorId;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * These are package-private, so other classes in com.dalvevio.bean can assign them without the
     * setters.
     */
    String liveId;
    String roomId;
    String liveImage;

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is liveId, roomId, liveImage, anchorId. Null strings are kept, because
        // writeString and readString carry null.
        dest.writeString(this.liveId);
        dest.writeString(this.roomId);
        dest.writeString(this.liveImage);
        dest.writeString(this.anchorId);
    }

    public LiveItemModel() {
    }

    /**
     * Reads in the same order the writer used, so anchorId is filled last.
     */
    protected LiveItemModel(Parcel in) {
        this.liveId = in.readString();
        this.roomId = in.readString();
        this.liveImage = in.readString();
        this.anchorId = in.readString();
    }

    public static final Parcelable.Creator<LiveItemModel> CREATOR = new Parcelable.Creator<LiveItemModel>() {
        @Override
        public LiveItemModel createFromParcel(Parcel source) {
            return new LiveItemModel(source);
        }

        @Override
        public LiveItemModel[] newArray(int size) {
            return new LiveItemModel[size];
        }
    };
}
