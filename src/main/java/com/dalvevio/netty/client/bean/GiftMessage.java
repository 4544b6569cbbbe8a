/*
 * Adds gift fields (a live id, icon, count, effect count and name) to the base message and appends
 * them to its Parcel layout. EffectMessage and GraffitiMessage extend it and write their own
 * fields after these.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftMessage extends BaseMessage implements Parcelable {
    private long liveId;
    private String giftIcon;
    private int giftNum;
    private int effectCount;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields come liveId as a long, then giftIcon, giftNum, effectCount and
        // giftName. The constructor reads them in this order, and subclasses rely on this block
        // ending here before their own data starts.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.liveId);
        dest.writeString(this.giftIcon);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.effectCount);
        dest.writeString(this.giftName);
    }

    protected GiftMessage(Parcel in) {
        super(in);
        // readLong must match the writeLong above. Reading an int here would leave every remaining
        // value offset by four bytes.
        this.liveId = in.readLong();
        this.giftIcon = in.readString();
        this.giftNum = in.readInt();
        this.effectCount = in.readInt();
        this.giftName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
