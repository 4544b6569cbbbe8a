/*
 * Carries a PK result, its state and the optional MVP, across a Parcel, reading fields back in the
 * order they were written.
 */
package com.dalvevio.netty.client.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.mcu.McuPK.PKUserInfo;

/**
 * PK结束: state 0 draw, 1 left side wins, -1 right side wins; mvp may be null.
 */
public class PkGameOver implements Parcelable {
    private int state;
    /**
     * This can be null; writeParcelable and readParcelable carry a null through as null.
     */
    private PKUserInfo mvp;

    public int getState() {
        return state;
    }

    public PKUserInfo getMvp() {
        return mvp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        // The flags are passed on so the nested PKUserInfo is written under the same rules as this
        // object.
        dest.writeParcelable(this.mvp, flags);
    }

    public PkGameOver() {
    }

    protected PkGameOver(Parcel in) {
        this.state = in.readInt();
        // The PKUserInfo class loader is given so the nested object can be found when the Parcel
        // is read.
        this.mvp = in.readParcelable(PKUserInfo.class.getClassLoader());
    }

    public static final Creator<PkGameOver> CREATOR = new Creator<PkGameOver>() {
        @Override
        public PkGameOver createFromParcel(Parcel source) {
            return new PkGameOver(source);
        }

        @Override
        public PkGameOver[] newArray(int size) {
            return new PkGameOver[size];
        }
    };
}
