/*
 * Holds a list of notice strings and parcels it with writeStringList; createStringArrayList reads
 * it back as a new ArrayList, and a null list stays null.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomInfoBean implements Parcelable {


    private List<String> notice;

    /**
     * Returns the stored list itself, so a caller's edits change this bean.
     */
    public List<String> getNotice() {
        return notice;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.notice);
    }

    public RoomInfoBean() {
    }

    protected RoomInfoBean(Parcel in) {
        this.notice = in.createStringArrayList();
    }

    /**
     * Looked up by this exact name when Android rebuilds a RoomInfoBean from a parcel.
     */
    public static final Parcelable.Creator<RoomInfoBean> CREATOR = new Parcelable.Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            return new RoomInfoBean(source);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
