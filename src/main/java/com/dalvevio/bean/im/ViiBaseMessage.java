package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of the live-room messages; it carries no fields of its own.
 */
public abstract class ViiBaseMessage implements Parcelable {

    public ViiBaseMessage() {
    }

    protected ViiBaseMessage(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
