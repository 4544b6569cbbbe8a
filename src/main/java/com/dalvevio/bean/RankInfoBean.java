/*
 * Stores one ranking record, six strings and an int rank, behind plain getters and setters. It
 * parcels the seven values in one fixed order, and the Parcel constructor reads them back in turn.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankInfoBean implements Parcelable {
    /**
     * customerTip : 至少需要5人加入
     * onTheHour : 9点场
     * onTheHourTip : 离榜
     * rank : -1
     * rankArea : 超过100名
     * score : 0
     * gapScore : 0
     */

    private String customerTip;
    private String onTheHour;
    private String onTheHourTip;
    /**
     * An int with no range check; the sample above shows a negative value, which round-trips like
     * any other.
     */
    private int rank;
    private String rankArea;
    /**
     * score and gapScore are strings, not numbers, so callers must parse them before doing
     * arithmetic; null round-trips as null.
     */
    private String score;
    private String gapScore;

    public String getCustomerTip() {
        return customerTip;
    }

    public void setCustomerTip(String customerTip) {
        this.customerTip = customerTip;
    }

    public String getOnTheHour() {
        return onTheHour;
    }

    public void setOnTheHour(String onTheHour) {
        this.onTheHour = onTheHour;
    }

    public String getOnTheHourTip() {
        return onTheHourTip;
    }

    public void setOnTheHourTip(String onTheHourTip) {
        this.onTheHourTip = onTheHourTip;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankArea() {
        return rankArea;
    }

    public void setRankArea(String rankArea) {
        this.rankArea = rankArea;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGapScore() {
        return gapScore;
    }

    public void setGapScore(String gapScore) {
        this.gapScore = gapScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * rank is the only int and is written fourth; the Parcel constructor reads it at that same
     * spot, since reading a string there would misread the int and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerTip);
        dest.writeString(this.onTheHour);
        dest.writeString(this.onTheHourTip);
        dest.writeInt(this.rank);
        dest.writeString(this.rankArea);
        dest.writeString(this.score);
        dest.writeString(this.gapScore);
    }

    public RankInfoBean() {
    }

    protected RankInfoBean(Parcel in) {
        this.customerTip = in.readString();
        this.onTheHour = in.readString();
        this.onTheHourTip = in.readString();
        this.rank = in.readInt();
        this.rankArea = in.readString();
        this.score = in.readString();
        this.gapScore = in.readString();
    }

    /**
     * Android looks up this exact public static final name by reflection to rebuild a RankInfoBean
     * from a parcel.
     */
    public static final Parcelable.Creator<RankInfoBean> CREATOR = new Parcelable.Creator<RankInfoBean>() {
        @Override
        public RankInfoBean createFromParcel(Parcel source) {
            return new RankInfoBean(source);
        }

        @Override
        public RankInfoBean[] newArray(int size) {
            return new RankInfoBean[size];
        }
    };
}
