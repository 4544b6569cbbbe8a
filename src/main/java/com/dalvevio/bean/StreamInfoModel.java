/*
 * Holds a room's flv pull address. It is parceled inside RoomInfoModel, which writes it with
 * writeParcelable and reads it back with this class's loader.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pull stream addresses of a room.
 */
public class StreamInfoModel implements Parcelable {

    private String flv;

    public String getFlv() {
        return flv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the whole parcel format; adding a field means adding it at the
        // same place in the Parcel constructor.
        dest.writeString(this.flv);
    }

    public StreamInfoModel() {
    }

    protected StreamInfoModel(Parcel in) {
        this.flv = in.readString();
    }

    public static final Parcelable.Creator<StreamInfoModel> CREATOR = new Parcelable.Creator<StreamInfoModel>() {
        @Override
        public StreamInfoModel createFromParcel(Parcel source) {
            return new StreamInfoModel(source);
        }

        @Override
        public StreamInfoModel[] newArray(int size) {
            return new StreamInfoModel[size];
        }
    };
}
