/*
 * Carries one tab's name and its gift list through a Parcel. The constructor reads the fields back
 * in the same order that writeToParcel writes them.
 */
package com.dalvevio.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One tab of the gift panel, handed to its GiftFragment in the arguments.
 */
public class GiftProductTabs implements Parcelable {

    private String tabName;
    private List<GiftProductList> productList;

    public String getTabName() {
        return tabName;
    }

    public List<GiftProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<GiftProductList> productList) {
        this.productList = productList;
    }

    /**
     * Reads the name first and then the typed list, matching writeToParcel; if either side changes
     * its order, every tab comes back wrong.
     */
    protected GiftProductTabs(Parcel in) {
        tabName = in.readString();
        productList = in.createTypedArrayList(GiftProductList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        // GiftProductList must itself be Parcelable here; a null list is written as null, and
        // createTypedArrayList then reads it back as null.
        dest.writeTypedList(productList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable protocol looks up this static field to rebuild tabs and arrays of tabs.
     */
    public static final Creator<GiftProductTabs> CREATOR = new Creator<GiftProductTabs>() {
        @Override
        public GiftProductTabs createFromParcel(Parcel in) {
            return new GiftProductTabs(in);
        }

        @Override
        public GiftProductTabs[] newArray(int size) {
            return new GiftProductTabs[size];
        }
    };
}
