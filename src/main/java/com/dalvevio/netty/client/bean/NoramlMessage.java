/*
 * Adds seven values to the base message: title and subtitle strings, a countdown int, an int named
 * isForceCloseLive, a likeTotal kept as a string, and a stopType int with a stopReason string. It
 * appends these to the base Parcel layout and reads them back in the same order through its
 * protected constructor and CREATOR.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoramlMessage extends BaseMessage implements Parcelable {
    private String title;
    private String subtitle;
    private int countdown;
    private int isForceCloseLive;
    private String likeTotal;
    private int stopType;
    private String stopReason;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getIsForceCloseLive() {
        return isForceCloseLive;
    }

    public void setIsForceCloseLive(int isForceCloseLive) {
        this.isForceCloseLive = isForceCloseLive;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order after the base fields is title, subtitle, countdown, isForceCloseLive,
        // likeTotal, stopType, stopReason. Strings and ints are mixed, so reading any slot with
        // the wrong type misreads it and shifts everything after it.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.countdown);
        dest.writeInt(this.isForceCloseLive);
        // likeTotal is parceled as a string, so its text comes back exactly as written and is not
        // parsed as a number.
        dest.writeString(this.likeTotal);
        dest.writeInt(this.stopType);
        dest.writeString(this.stopReason);
    }

    protected NoramlMessage(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.countdown = in.readInt();
        this.isForceCloseLive = in.readInt();
        this.likeTotal = in.readString();
        this.stopType = in.readInt();
        this.stopReason = in.readString();
    }

    /**
     * Android looks up CREATOR by name, and it returns a NoramlMessage built by the protected
     * constructor.
     */
    public static final Parcelable.Creator<NoramlMessage> CREATOR = new Parcelable.Creator<NoramlMessage>() {
        @Override
        public NoramlMessage createFromParcel(Parcel source) {
            return new NoramlMessage(source);
        }

        @Override
        public NoramlMessage[] newArray(int size) {
            return new NoramlMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
