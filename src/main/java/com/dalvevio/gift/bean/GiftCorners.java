/*
 * Parses one corner badge of a gift and makes it Parcelable so GiftProductList can write its
 * corners as a typed list. The fields are read back in the order written, position then type.
 */
package com.dalvevio.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge on a gift: position "left-up", "right-up", "left-down" or "right-down"; type 1 new, 2 hot,
 * 3 combo, 4 event.
 */
public class GiftCorners implements Parcelable {

    /**
     * Kept as the raw position string, not as an enum.
     */
    private String position;
    /**
     * An int that reads 0 when absent, which matches none of the four kinds.
     */
    private int type;

    public String getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    protected GiftCorners(Parcel in) {
        position = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createTypedArrayList in GiftProductList calls this CREATOR once for each element.
     */
    public static final Creator<GiftCorners> CREATOR = new Creator<GiftCorners>() {
        @Override
        public GiftCorners createFromParcel(Parcel in) {
            return new GiftCorners(in);
        }

        @Override
        public GiftCorners[] newArray(int size) {
            return new GiftCorners[size];
        }
    };
}
