/*
 * Carries a single chat token string as a Parcelable, writing and reading just that one string, so
 * a null token stays null after a round trip.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RongTokenModel implements Parcelable {

    private String chatToken;

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatToken);
    }

    public RongTokenModel() {
    }

    protected RongTokenModel(Parcel in) {
        this.chatToken = in.readString();
    }

    /**
     * Android finds this by its exact name to rebuild the model from a parcel.
     */
    public static final Parcelable.Creator<RongTokenModel> CREATOR = new Parcelable.Creator<RongTokenModel>() {
        @Override
        public RongTokenModel createFromParcel(Parcel source) {
            return new RongTokenModel(source);
        }

        @Override
        public RongTokenModel[] newArray(int size) {
            return new RongTokenModel[size];
        }
    };
}
