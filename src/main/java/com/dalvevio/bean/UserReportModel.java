/*
 * Carries one report option, an integer type id plus its description text, and passes it between
 * Android components through Parcel. writeToParcel writes typeId and then typeDesc, the Parcel
 * constructor reads them in that order, and CREATOR passes incoming parcels to that constructor.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播举报项model
 */
public class UserReportModel implements Parcelable {

    private int typeId;
    private String typeDesc;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int must come before the string to match the reads in the Parcel constructor.
        dest.writeInt(this.typeId);
        dest.writeString(this.typeDesc);
    }

    public UserReportModel() {

    }

    protected UserReportModel(Parcel in) {
        this.typeId = in.readInt();
        this.typeDesc = in.readString();
    }

    public static final Creator<UserReportModel> CREATOR = new Creator<UserReportModel>() {
        @Override
        public UserReportModel createFromParcel(Parcel source) {
            return new UserReportModel(source);
        }

        @Override
        public UserReportModel[] newArray(int size) {
            return new UserReportModel[size];
        }
    };


}
