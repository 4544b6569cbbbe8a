/*
 * Carries an MCU request: the MCU id, the requesting user's id, nick name and icon, the role, the
 * stream type and the expire time, exposed through getters and setters. writeToParcel appends
 * these after the superclass fields. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.dalvevio.netty.client.bean.mcu;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.netty.client.bean.BaseMessage;

public class McuRequestMessage extends BaseMessage {

    public int mcuId;
    /**
     * fromUserId is private while the other fields are public, so code outside this class reaches
     * it only through its getter and setter.
     */
    private long fromUserId;
    public String fromNickName;
    public String fromUserIcon;
    public int mcuRole;
    public int mcuStreamType;
    /**
     * expireTime is an int passed through unchanged; nothing here interprets its unit.
     */
    public int expireTime;

    public int getMcuId() {
        return mcuId;
    }

    public void setMcuId(int mcuId) {
        this.mcuId = mcuId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromUserIcon() {
        return fromUserIcon;
    }

    public void setFromUserIcon(String fromUserIcon) {
        this.fromUserIcon = fromUserIcon;
    }

    public int getMcuRole() {
        return mcuRole;
    }

    public void setMcuRole(int mcuRole) {
        this.mcuRole = mcuRole;
    }

    public int getMcuStreamType() {
        return mcuStreamType;
    }

    public void setMcuStreamType(int mcuStreamType) {
        this.mcuStreamType = mcuStreamType;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the contract: superclass, mcuId, fromUserId, fromNickName, fromUserIcon,
        // mcuRole, mcuStreamType, expireTime. The constructor below must read the same sequence,
        // or every later field picks up the wrong value.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mcuId);
        dest.writeLong(this.fromUserId);
        // writeString accepts null and readString returns null for it, so an unset nick name or
        // icon survives the round trip.
        dest.writeString(this.fromNickName);
        dest.writeString(this.fromUserIcon);
        dest.writeInt(this.mcuRole);
        dest.writeInt(this.mcuStreamType);
        dest.writeInt(this.expireTime);
    }

    public McuRequestMessage() {
    }

    protected McuRequestMessage(Parcel in) {
        super(in);
        this.mcuId = in.readInt();
        this.fromUserId = in.readLong();
        this.fromNickName = in.readString();
        this.fromUserIcon = in.readString();
        this.mcuRole = in.readInt();
        this.mcuStreamType = in.readInt();
        this.expireTime = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays of this type.
     */
    public static final Parcelable.Creator<McuRequestMessage> CREATOR = new Parcelable.Creator<McuRequestMessage>() {
        @Override
        public McuRequestMessage createFromParcel(Parcel in) {
            return new McuRequestMessage(in);
        }

        @Override
        public McuRequestMessage[] newArray(int size) {
            return new McuRequestMessage[size];
        }
    };
}
