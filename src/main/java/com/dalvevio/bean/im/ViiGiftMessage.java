/*
 * Adds gift fields to the base message and moves them through a Parcel: live id, icon, count,
 * effect count and name. The base class writes and reads its own fields first, and this class then
 * appends five fields. A Parcel has no field names, so the Parcel constructor must read them in
 * exactly the order writeToParcel writes them.
 */
package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:发送礼物消息体
 */
public class ViiGiftMessage extends ViiBaseMessage {
    /**
     * liveId
     */
    private long liveId;
    /**
     * 礼物图标
     */
    private String giftIcon;
    /**
     * 礼物数量
     */
    private int giftNum;
    /**
     * 礼物连击数,用于礼物效果
     */
    private int effectCount;
    /**
     * 礼物名称
     */
    private String giftName;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getEffectCount() {
        return effectCount;
    }

    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public ViiGiftMessage() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the Parcel constructor consumes them before
        // the gift fields are read.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.liveId);
        dest.writeString(this.giftIcon);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.effectCount);
        dest.writeString(this.giftName);
    }

    /**
     * Reads in the same order as writeToParcel: base fields, then long, string, int, int, string.
     * Any mismatch shifts every later value.
     */
    protected ViiGiftMessage(Parcel in) {
        super(in);
        this.liveId = in.readLong();
        this.giftIcon = in.readString();
        this.giftNum = in.readInt();
        this.effectCount = in.readInt();
        this.giftName = in.readString();
    }

    public static final Parcelable.Creator<ViiGiftMessage> CREATOR = new Parcelable.Creator<ViiGiftMessage>() {
        @Override
        public ViiGiftMessage createFromParcel(Parcel source) {
            return new ViiGiftMessage(source);
        }

        @Override
        public ViiGiftMessage[] newArray(int size) {
            return new ViiGiftMessage[size];
        }
    };
}
