/*
 * Holds one boolean which, per its field note, is true when no message has been left yet, and
 * parcels it as a single byte.
 */
package com.dalvevio.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchPutup implements Parcelable {

    /**
     * bool类型，true表示未留言，false表示已留言
     */
    private boolean isPutUp;

    public boolean isPutUp() {
        return isPutUp;
    }

    public void setPutUp(boolean putUp) {
        isPutUp = putUp;
    }

    /**
     * The only constructor reads from a Parcel, so other code gets instances through CREATOR.
     */
    protected MatchPutup(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isPutUp = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPutUp ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchPutup> CREATOR = new Creator<MatchPutup>() {
        @Override
        public MatchPutup createFromParcel(Parcel in) {
            return new MatchPutup(in);
        }

        @Override
        public MatchPutup[] newArray(int size) {
            return new MatchPutup[size];
        }
    };
}
