/*
 * Carries a login result and can pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the five fields in the same order: userId, token, openId,
 * isFillUserInfo, isNeedBind. Changing one side without the other shifts every later read.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login result. isFillUserInfo 1 means the profile must be completed first; isNeedBind asks a
 * third-party login to bind a phone.
 */
public class LoginModel implements Parcelable {

    private long userId;
    private String token;
    private String openId;
    private int isFillUserInfo;
    private boolean isNeedBind;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * token is the only field with a setter, so it can be replaced after the result is built.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int isFillUserInfo() {
        return isFillUserInfo;
    }

    public boolean isNeedBind() {
        return isNeedBind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.token);
        dest.writeString(this.openId);
        dest.writeInt(this.isFillUserInfo);
        // The flag goes as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isNeedBind ? (byte) 1 : (byte) 0);
    }

    public LoginModel() {
    }

    protected LoginModel(Parcel in) {
        this.userId = in.readLong();
        this.token = in.readString();
        this.openId = in.readString();
        this.isFillUserInfo = in.readInt();
        this.isNeedBind = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginModel> CREATOR = new Parcelable.Creator<LoginModel>() {
        @Override
        public LoginModel createFromParcel(Parcel source) {
            return new LoginModel(source);
        }

        @Override
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };
}
