/*
 * Holds two room flags, two UserInfoModel references and a raw Map, and parcels the flags and the
 * users. Booleans travel as single bytes and the users through writeParcelable, in the same order
 * on write and read.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class RoomBasicInfoModel implements Parcelable {

    private boolean isMcu;
    private boolean isPking;

    private UserInfoModel mcuOtherUser;
    private UserInfoModel otherUser;
    /**
     * Not written by writeToParcel, so an instance rebuilt through CREATOR has this field null.
     */
    private Map hourRankInfo;

    /**
     * The only constructor in this class; it reads the two flags and then the two users in
     * writeToParcel's order, and any nonzero byte reads as true.
     */
    protected RoomBasicInfoModel(Parcel in) {
        isMcu = in.readByte() != 0;
        isPking = in.readByte() != 0;
        mcuOtherUser = in.readParcelable(UserInfoModel.class.getClassLoader());
        otherUser = in.readParcelable(UserInfoModel.class.getClassLoader());
    }

    public boolean isMcu() {
        return isMcu;
    }

    public void setMcu(boolean mcu) {
        isMcu = mcu;
    }

    public boolean isPking() {
        return isPking;
    }

    public void setPking(boolean pking) {
        isPking = pking;
    }

    public UserInfoModel getMcuOtherUser() {
        return mcuOtherUser;
    }

    public void setMcuOtherUser(UserInfoModel mcuOtherUser) {
        this.mcuOtherUser = mcuOtherUser;
    }

    public UserInfoModel getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(UserInfoModel otherUser) {
        this.otherUser = otherUser;
    }

    public Map getHourRankInfo() {
        return hourRankInfo;
    }

    public void setHourRankInfo(Map hourRankInfo) {
        this.hourRankInfo = hourRankInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0, one byte each.
        dest.writeByte((byte) (isMcu ? 1 : 0));
        dest.writeByte((byte) (isPking ? 1 : 0));
        // writeParcelable stores each user's class name, which is resolved on reading through
        // UserInfoModel's class loader; null users come back null.
        dest.writeParcelable(mcuOtherUser, flags);
        dest.writeParcelable(otherUser, flags);
    }

    public static final Creator<RoomBasicInfoModel> CREATOR = new Creator<RoomBasicInfoModel>() {
        @Override
        public RoomBasicInfoModel createFromParcel(Parcel source) {
            return new RoomBasicInfoModel(source);
        }

        @Override
        public RoomBasicInfoModel[] newArray(int size) {
            return new RoomBasicInfoModel[size];
        }
    };
}
