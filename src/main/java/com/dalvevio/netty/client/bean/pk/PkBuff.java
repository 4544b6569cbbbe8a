/*
 * Carries a PK buff's type and effect as two ints across a Parcel, written and read in the same
 * order.
 */
package com.dalvevio.netty.client.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PK buff: type names the asset pk_<type>.webp; effectType 1 shows the small icons, 2 the full effect.
 */
public class PkBuff implements Parcelable {
    /**
     * Within this class only the Parcel constructor assigns these fields; a no-arg instance has
     * both at 0.
     */
    private int type;
    private int effectType;

    public int getType() {
        return type;
    }

    public int getEffectType() {
        return effectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor, because a Parcel is read back by
        // position only.
        dest.writeInt(this.type);
        dest.writeInt(this.effectType);
    }

    public PkBuff() {
    }

    protected PkBuff(Parcel in) {
        this.type = in.readInt();
        this.effectType = in.readInt();
    }

    public static final Creator<PkBuff> CREATOR = new Creator<PkBuff>() {
        @Override
        public PkBuff createFromParcel(Parcel source) {
            return new PkBuff(source);
        }

        @Override
        public PkBuff[] newArray(int size) {
            return new PkBuff[size];
        }
    };
}
