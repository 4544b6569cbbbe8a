/*
 * Holds one page of text messages together with its page info, and moves both across a Parcel. The
 * list is written first and the page info second, and the Parcel constructor reads them back in
 * that same order. Changing the order on either side alone would misread the data.
 */
package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.PageInfo;

import java.util.List;

public class HistoryMessage implements Parcelable{
    private List<ViiTextMessage> items;
    private PageInfo pageInfo;

    public List<ViiTextMessage> getItems() {
        return items;
    }

    public void setItems(List<ViiTextMessage> items) {
        this.items = items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public HistoryMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a -1 length for a null list, so a null items field comes back as
        // null from createTypedArrayList.
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.pageInfo, flags);
    }

    protected HistoryMessage(Parcel in) {
        this.items = in.createTypedArrayList(ViiTextMessage.CREATOR);
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Creator<HistoryMessage> CREATOR = new Creator<HistoryMessage>() {
        @Override
        public HistoryMessage createFromParcel(Parcel source) {
            return new HistoryMessage(source);
        }

        @Override
        public HistoryMessage[] newArray(int size) {
            return new HistoryMessage[size];
        }
    };
}
