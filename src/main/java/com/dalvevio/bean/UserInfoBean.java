/*
 * Carries a user's id, nickname and icon and makes the bean Parcelable, so it can travel in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must handle the three strings in the
 * same order.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as shown in rank and audience lists.
 */
public class UserInfoBean implements Parcelable {

    private String userId;
    private String nickName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order userId, nickName, userIcon. The Parcel constructor reads them back
        // in that order, so reordering one side swaps the values.
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
    }

    public UserInfoBean() {
    }

    /**
     * Null strings survive the round trip, because Parcel.readString returns null where a null was
     * written.
     */
    protected UserInfoBean(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.userIcon = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
