/*
 * Message with an int handleType and the sending user's id, nick name and icon, which are held in
 * the nested PKFromUser. Parceling writes the superclass fields, then handleType, then fromUser
 * through writeParcelable. The Parcel constructor reads them back in the same order, and
 * PKFromUser flattens its three fields the same way.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PKReadyMessage extends BaseMessage {

    private int handleType;
    private PKFromUser fromUser;

    public int getHandleType() {
        return handleType;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public PKFromUser getFromUser() {
        return fromUser;
    }

    public void setFromUser(PKFromUser fromUser) {
        this.fromUser = fromUser;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write and read order must match: superclass first, then handleType, then fromUser.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.handleType);
        // A null fromUser is written as a null marker and read back as null.
        dest.writeParcelable(this.fromUser, flags);
    }

    public PKReadyMessage() {
    }

    protected PKReadyMessage(Parcel in) {
        super(in);
        this.handleType = in.readInt();
        // PKFromUser's class loader resolves the class name that writeParcelable stored.
        this.fromUser = in.readParcelable(PKFromUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PKReadyMessage> CREATOR = new Parcelable.Creator<PKReadyMessage>() {
        @Override
        public PKReadyMessage createFromParcel(Parcel in) {
            return new PKReadyMessage(in);
        }

        @Override
        public PKReadyMessage[] newArray(int size) {
            return new PKReadyMessage[size];
        }
    };

    /**
     * Parcelable holder for the sending user. Both writeToParcel and the Parcel constructor use
     * the order userId, nickName, userIcon. writeString and readString carry null, so unset
     * strings come back as null.
     */
    public static class PKFromUser implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private long userId;
        private String nickName;
        private String userIcon;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.userIcon);
        }

        public PKFromUser() {
        }

        protected PKFromUser(Parcel in) {
            this.userId = in.readLong();
            this.nickName = in.readString();
            this.userIcon = in.readString();
        }

        /**
         * readParcelable in the outer class uses this CREATOR to rebuild the user from its stored
         * fields.
         */
        public static final Creator<PKFromUser> CREATOR = new Creator<PKFromUser>() {
            @Override
            public PKFromUser createFromParcel(Parcel source) {
                return new PKFromUser(source);
            }

            @Override
            public PKFromUser[] newArray(int size) {
                return new PKFromUser[size];
            }
        };
    }
}
