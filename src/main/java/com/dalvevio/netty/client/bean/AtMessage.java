/*
 * Holds a room message that mentions another user: a mention count plus the mentioned user's
 * nickname and id, on top of the base fields. Its Parcel write and read are kept in step.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AtMessage extends BaseMessage implements Parcelable {
    //该用户在本直播间被@的 消息总条数
    private int effectCount;
    //被@的用户昵称
    private String atNickName;
    //被@的用户Id
    private String atUserId;

    public int getEffectCount() {
        return effectCount;
    }

    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    public String getAtNickName() {
        return atNickName;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public String getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base fields, then effectCount, atNickName and atUserId. The protected
        // constructor reads the same sequence, so adding a field means changing both methods the
        // same way.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.effectCount);
        dest.writeString(this.atNickName);
        dest.writeString(this.atUserId);
    }

    public AtMessage() {
    }

    protected AtMessage(Parcel in) {
        super(in);
        this.effectCount = in.readInt();
        // readString returns null where writeString was given null, so an unset nickname or id is
        // still null after the round trip.
        this.atNickName = in.readString();
        this.atUserId = in.readString();
    }

    public static final Parcelable.Creator<AtMessage> CREATOR = new Parcelable.Creator<AtMessage>() {
        @Override
        public AtMessage createFromParcel(Parcel source) {
            return new AtMessage(source);
        }

        @Override
        public AtMessage[] newArray(int size) {
            return new AtMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
