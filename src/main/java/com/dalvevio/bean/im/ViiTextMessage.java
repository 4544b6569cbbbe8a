/*
 * Extends the base message with text and live-status fields and moves them through a Parcel:
 * title, body, remaining time, force-close flag, like total, stop type and stop reason. The base
 * class's fields come first in the Parcel, then these seven in declaration order, and the Parcel
 * constructor reads them in the same sequence. It is also the element type of the history page
 * list, which rebuilds it through this CREATOR.
 */
package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

public class ViiTextMessage extends ViiBaseMessage implements Parcelable {

    /**
     * 标题
     */
    private String title;
    /**
     * 文本内容
     */
    private String subtitle;
    /**
     * 剩余直播时间
     */
    private int countdown;
    /**
     * 提示直播结束
     * 2=只用提示(刷新直播详情)
     */
    private int isForceCloseLive;
    /**
     * 喜欢数
     */
    private String likeTotal;
    /**
     * 暂停的类型
     */
    private int stopType;
    /**
     * 暂停原因
     */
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

    /**
     * Stored as a plain int. The field's note gives 2 as the prompt-only case, and no other value
     * is defined here.
     */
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

    public ViiTextMessage() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must run first because the Parcel constructor calls super(in) before
        // reading the title. The seven fields then follow with the types String, String, int, int,
        // String, int, String.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.countdown);
        dest.writeInt(this.isForceCloseLive);
        dest.writeString(this.likeTotal);
        dest.writeInt(this.stopType);
        dest.writeString(this.stopReason);
    }

    /**
     * Each read must match the write above in order and type. Reading an int where a String was
     * written would misalign every later field.
     */
    protected ViiTextMessage(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subtitle = in.readString();
        this.countdown = in.readInt();
        this.isForceCloseLive = in.readInt();
        this.likeTotal = in.readString();
        this.stopType = in.readInt();
        this.stopReason = in.readString();
    }

    public static final Creator<ViiTextMessage> CREATOR = new Creator<ViiTextMessage>() {
        @Override
        public ViiTextMessage createFromParcel(Parcel source) {
            return new ViiTextMessage(source);
        }

        @Override
        public ViiTextMessage[] newArray(int size) {
            return new ViiTextMessage[size];
        }
    };
}
