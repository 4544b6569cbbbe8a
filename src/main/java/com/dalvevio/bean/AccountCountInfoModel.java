/*
 * Carries three long account counters and lets them cross Android component boundaries as a
 * Parcelable.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountCountInfoModel implements Parcelable{

    /**
     * followMes : 我关注的总数
     * followWiths : 我的粉丝总数
     * reads : 我的总撒币
     */

    private long followMes;
    private long followWiths;
    private long reads;

    public long getFollowMes() {
        return followMes;
    }

    public void setFollowMes(long followMes) {
        this.followMes = followMes;
    }

    public long getFollowWiths() {
        return followWiths;
    }

    public void setFollowWiths(long followWiths) {
        this.followWiths = followWiths;
    }

    public long getReads() {
        return reads;
    }

    public void setReads(long reads) {
        this.reads = reads;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so writeToParcel and the Parcel constructor must keep the
        // same order: followMes, followWiths, reads. Swapping two lines would silently swap the
        // counts on the receiving side.
        dest.writeLong(this.followMes);
        dest.writeLong(this.followWiths);
        dest.writeLong(this.reads);
    }

    public AccountCountInfoModel() {
    }

    protected AccountCountInfoModel(Parcel in) {
        this.followMes = in.readLong();
        this.followWiths = in.readLong();
        this.reads = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<AccountCountInfoModel> CREATOR = new Creator<AccountCountInfoModel>() {
        @Override
        public AccountCountInfoModel createFromParcel(Parcel source) {
            return new AccountCountInfoModel(source);
        }

        @Override
        public AccountCountInfoModel[] newArray(int size) {
            return new AccountCountInfoModel[size];
        }
    };
}
