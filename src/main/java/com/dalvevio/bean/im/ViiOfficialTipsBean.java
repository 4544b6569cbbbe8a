/*
 * Adds no fields of its own to the base message and only supplies the Parcel handling, so its
 * parceled form is exactly the base class's fields.
 */
package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:官方提示消息
 */
public class ViiOfficialTipsBean extends ViiBaseMessage implements Parcelable{
    public ViiOfficialTipsBean() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates wholly to the base class, matching the Parcel constructor, which only calls
        // super(in).
        super.writeToParcel(dest, flags);
    }

    protected ViiOfficialTipsBean(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViiOfficialTipsBean> CREATOR = new Creator<ViiOfficialTipsBean>() {
        @Override
        public ViiOfficialTipsBean createFromParcel(Parcel source) {
            return new ViiOfficialTipsBean(source);
        }

        @Override
        public ViiOfficialTipsBean[] newArray(int size) {
            return new ViiOfficialTipsBean[size];
        }
    };


}
