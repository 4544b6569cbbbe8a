/*
 * Carries a room message that adds three ints (a share platform code, a type and a fan total) to
 * the base message fields, and flattens all of them into an Android Parcel and back again.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionMessage extends BaseMessage implements Parcelable {
    private int sharePlatform;//0-未知 1-微信 2-朋友圈 3-qq 4-qq空间 5-微博
    private int type;
    private int totalFansNum;

    public int getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalFansNum() {
        return totalFansNum;
    }

    public void setTotalFansNum(int totalFansNum) {
        this.totalFansNum = totalFansNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first, because the Parcel constructor reads them first
        // through super(in). The three ints then follow in the same order they are read back.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sharePlatform);
        dest.writeInt(this.type);
        dest.writeInt(this.totalFansNum);
    }

    public ActionMessage() {
    }

    protected ActionMessage(Parcel in) {
        super(in);
        this.sharePlatform = in.readInt();
        this.type = in.readInt();
        this.totalFansNum = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild an ActionMessage from a Parcel, or to
     * allocate a typed array of them.
     */
    public static final Parcelable.Creator<ActionMessage> CREATOR = new Parcelable.Creator<ActionMessage>() {
        @Override
        public ActionMessage createFromParcel(Parcel source) {
            return new ActionMessage(source);
        }

        @Override
        public ActionMessage[] newArray(int size) {
            return new ActionMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
