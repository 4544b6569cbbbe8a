/*
 * Parses one preset of the batch-send popup, a count with its label, and makes it Parcelable so
 * GiftProductList can carry a list of them. The Parcel constructor and writeToParcel keep the same
 * order, num then name.
 */
package com.dalvevio.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One count of the batch-send popup, e.g. 10 "十全十美".
 */
public class GiftBatchSendOptions implements Parcelable {

    private int num;
    private String name;

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    /**
     * There is no public constructor, so instances come from CREATOR or from code that fills the
     * fields directly.
     */
    protected GiftBatchSendOptions(Parcel in) {
        num = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor's readInt then readString, or the count and label
        // are read from the wrong slots.
        dest.writeInt(num);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftBatchSendOptions> CREATOR = new Creator<GiftBatchSendOptions>() {
        @Override
        public GiftBatchSendOptions createFromParcel(Parcel in) {
            return new GiftBatchSendOptions(in);
        }

        @Override
        public GiftBatchSendOptions[] newArray(int size) {
            return new GiftBatchSendOptions[size];
        }
    };
}
