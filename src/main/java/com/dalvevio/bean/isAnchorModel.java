/*
 * Wraps a single int anchor flag as a Parcelable so it can be passed between Android components.
 * writeToParcel writes that one int, and the Parcel constructor, reached through CREATOR, reads it
 * back.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class isAnchorModel implements Parcelable {
    private int isAnchor;

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAnchor);
    }

    /**
     * Declared explicitly because the Parcel constructor would otherwise be the only constructor.
     */
    public isAnchorModel() {
    }

    protected isAnchorModel(Parcel in) {
        this.isAnchor = in.readInt();
    }

    public static final Creator<isAnchorModel> CREATOR = new Creator<isAnchorModel>() {
        @Override
        public isAnchorModel createFromParcel(Parcel source) {
            return new isAnchorModel(source);
        }

        @Override
        public isAnchorModel[] newArray(int size) {
            return new isAnchorModel[size];
        }
    };
}
