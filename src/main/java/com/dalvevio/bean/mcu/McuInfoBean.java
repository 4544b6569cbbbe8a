/*
 * Carries one state snapshot made of four int values, the other user and a nested McuPK, and lets
 * Android pass it between components as a Parcel. writeToParcel writes the four ints first, then
 * the two nested objects. The Parcel constructor reads them back in the same order. CREATOR is the
 * entry point the framework uses to call that constructor.
 */
package com.dalvevio.bean.mcu;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.UserInfoModel;

public class McuInfoBean implements Parcelable {
    private int isShowMcu;
    private int mcuStatus;
    private int mcuStreamType;
    private int mcuRole;
    private UserInfoModel otherUser;
    private McuPK tmpResult;


    public int getIsShowMcu() {
        return isShowMcu;
    }

    public void setIsShowMcu(int isShowMcu) {
        this.isShowMcu = isShowMcu;
    }

    public int getMcuStatus() {
        return mcuStatus;
    }

    public void setMcuStatus(int mcuStatus) {
        this.mcuStatus = mcuStatus;
    }

    public int getMcuStreamType() {
        return mcuStreamType;
    }

    public void setMcuStreamType(int mcuStreamType) {
        this.mcuStreamType = mcuStreamType;
    }

    public int getMcuRole() {
        return mcuRole;
    }

    public void setMcuRole(int mcuRole) {
        this.mcuRole = mcuRole;
    }

    public UserInfoModel getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(UserInfoModel otherUser) {
        this.otherUser = otherUser;
    }

    public McuPK getTmpResult() {
        return tmpResult;
    }

    public void setTmpResult(McuPK tmpResult) {
        this.tmpResult = tmpResult;
    }

    /**
     * Leaves every int at 0 and both object fields null until the setters run.
     */
    public McuInfoBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isShowMcu);
        dest.writeInt(this.mcuStatus);
        dest.writeInt(this.mcuStreamType);
        dest.writeInt(this.mcuRole);
        // writeParcelable records each object's class name before its data, so a null otherUser or
        // tmpResult is written as a null marker and read back as null.
        dest.writeParcelable(this.otherUser, flags);
        dest.writeParcelable(this.tmpResult, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and reordering either side
     * shifts every later value. Each class loader lets readParcelable find the nested type named
     * in the stream.
     */
    protected McuInfoBean(Parcel in) {
        this.isShowMcu = in.readInt();
        this.mcuStatus = in.readInt();
        this.mcuStreamType = in.readInt();
        this.mcuRole = in.readInt();
        this.otherUser = in.readParcelable(UserInfoModel.class.getClassLoader());
        this.tmpResult = in.readParcelable(McuPK.class.getClassLoader());
    }

    public static final Parcelable.Creator<McuInfoBean> CREATOR = new Parcelable.Creator<McuInfoBean>() {
        @Override
        public McuInfoBean createFromParcel(Parcel source) {
            return new McuInfoBean(source);
        }

        @Override
        public McuInfoBean[] newArray(int size) {
            return new McuInfoBean[size];
        }
    };
}
