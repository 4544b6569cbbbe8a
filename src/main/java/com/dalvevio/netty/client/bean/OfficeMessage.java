/*
 * Message type that adds no fields of its own. Parceling writes and reads only what the superclass
 * carries, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficeMessage extends BaseMessage implements Parcelable {

    public OfficeMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public OfficeMessage(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static field by name to rebuild the message on the receiving side.
     */
    public static final Creator<OfficeMessage> CREATOR = new Creator<OfficeMessage>() {
        @Override
        public OfficeMessage createFromParcel(Parcel in) {
            return new OfficeMessage(in);
        }

        @Override
        public OfficeMessage[] newArray(int size) {
            return new OfficeMessage[size];
        }
    };
}
