/*
 * Paging values shared by several list models, made Parcelable so they can pass between
 * components. total and totalPage are written and read as two ints.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging of a list reply.
 */
public class PageInfo implements Parcelable {

    private int total;
    private int totalPage;

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: total first, then totalPage. Swapping
        // either side would swap the two values after a round trip.
        dest.writeInt(this.total);
        dest.writeInt(this.totalPage);
    }

    public PageInfo() {
    }

    protected PageInfo(Parcel in) {
        this.total = in.readInt();
        this.totalPage = in.readInt();
    }

    public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
