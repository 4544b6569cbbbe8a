/*
 * Carries the four texts of a share and travels as a Parcelable, both alone and nested in
 * RoomInfoModel, which writes it with writeParcelable. The four strings are written and read in
 * one order: title, content, url, icon. Because all four are strings, a mismatch would not fail;
 * it would silently swap values.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share carries: title, text, link and icon.
 */
public class ShareInfoModel implements Parcelable {

    private String title;
    private String content;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written and read back as null.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.icon);
    }

    public ShareInfoModel() {
    }

    protected ShareInfoModel(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<ShareInfoModel> CREATOR = new Parcelable.Creator<ShareInfoModel>() {
        @Override
        public ShareInfoModel createFromParcel(Parcel source) {
            return new ShareInfoModel(source);
        }

        @Override
        public ShareInfoModel[] newArray(int size) {
            return new ShareInfoModel[size];
        }
    };
}
