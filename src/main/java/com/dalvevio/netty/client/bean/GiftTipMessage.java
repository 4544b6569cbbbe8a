/*
 * Holds a gift tip room message: a gift id, icon, price and name added to the base fields. It has
 * matching Parcel write and read, and a CREATOR so it can be rebuilt from a Parcel.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftTipMessage extends BaseMessage implements Parcelable {
    private int giftId;
    private String giftIcon;
    private int price;
    private String giftName;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first, then giftId, giftIcon, price and giftName. The protected
        // constructor reads these four in the same order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.giftId);
        dest.writeString(this.giftIcon);
        dest.writeInt(this.price);
        dest.writeString(this.giftName);
    }

    public GiftTipMessage() {
    }

    protected GiftTipMessage(Parcel in) {
        super(in);
        this.giftId = in.readInt();
        this.giftIcon = in.readString();
        this.price = in.readInt();
        // A giftName written as null by writeString comes back as null, so code that displays it
        // has to handle that case.
        this.giftName = in.readString();
    }

    /**
     * newArray lets Parcel create typed arrays of this class, and createFromParcel hands off to
     * the protected constructor.
     */
    public static final Parcelable.Creator<GiftTipMessage> CREATOR = new Parcelable.Creator<GiftTipMessage>() {
        @Override
        public GiftTipMessage createFromParcel(Parcel source) {
            return new GiftTipMessage(source);
        }

        @Override
        public GiftTipMessage[] newArray(int size) {
            return new GiftTipMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
