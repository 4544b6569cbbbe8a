/*
 * Parses one gift of a panel tab and makes it Parcelable, nested lists included, so a gift can
 * pass whole to another screen. writeToParcel and the Parcel constructor go through the same eight
 * fields in the same order. disable is the only field with a setter, so the panel can grey out a
 * gift after parsing.
 */
package com.dalvevio.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One gift of a panel tab. A graffitiNum above 0 lets it be drawn; disable greys it out.
 */
public class GiftProductList implements Parcelable {

    private int productId;
    private String name;
    private String pic;
    private int price;
    /**
     * Reads 0 when absent, so such a gift is not open to drawing.
     */
    private int graffitiNum;
    /**
     * Starts false, and setDisable changes it locally.
     */
    private boolean disable;
    private List<GiftCorners> corners;
    private List<GiftBatchSendOptions> batchSendOptions;

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPrice() {
        return price;
    }

    public int getGraffitiNum() {
        return graffitiNum;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public List<GiftCorners> getCorners() {
        return corners;
    }

    public List<GiftBatchSendOptions> getBatchSendOptions() {
        return batchSendOptions;
    }

    protected GiftProductList(Parcel in) {
        productId = in.readInt();
        name = in.readString();
        pic = in.readString();
        price = in.readInt();
        graffitiNum = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        disable = in.readByte() != 0;
        // createTypedArrayList rebuilds each element with its class's CREATOR and returns null
        // where a null list was written.
        corners = in.createTypedArrayList(GiftCorners.CREATOR);
        batchSendOptions = in.createTypedArrayList(GiftBatchSendOptions.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(price);
        dest.writeInt(graffitiNum);
        // Mirrors the readByte in the Parcel constructor.
        dest.writeByte((byte) (disable ? 1 : 0));
        // writeTypedList writes a null list as a marker, so it reads back as null, not as an empty
        // list. The two lists must stay in this order to match the constructor.
        dest.writeTypedList(corners);
        dest.writeTypedList(batchSendOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR by name to unparcel a gift, for example one read from an
     * Intent extra.
     */
    public static final Creator<GiftProductList> CREATOR = new Creator<GiftProductList>() {
        @Override
        public GiftProductList createFromParcel(Parcel in) {
            return new GiftProductList(in);
        }

        @Override
        public GiftProductList[] newArray(int size) {
            return new GiftProductList[size];
        }
    };
}
