/*
 * Has no fields, so writeToParcel writes nothing and the Parcel constructor reads nothing. A round
 * trip yields a fresh empty instance, and a parceled list keeps only how many entries it had.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One platform the anchor may share to; callers only count them.
 */
public class SharePlatform implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public SharePlatform() {
    }

    protected SharePlatform(Parcel in) {
    }

    public static final Parcelable.Creator<SharePlatform> CREATOR = new Parcelable.Creator<SharePlatform>() {
        @Override
        public SharePlatform createFromParcel(Parcel source) {
            return new SharePlatform(source);
        }

        @Override
        public SharePlatform[] newArray(int size) {
            return new SharePlatform[size];
        }
    };
}
