/*
 * Wraps one page of RecentPlayModel entries together with its paging data and parcels both:
 * pageInfo first through writeParcelable, then items as a typed list.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecentPlayHistoryModel implements Parcelable {
    /**
     * pageInfo : {"pageNumber":1,"pageSize":10,"total":1,"totalPage":1}
     */

    private PageInfo pageInfo;
    /**
     * May be null or empty: a null list is written as a -1 count and read back as null, while an
     * empty one comes back as an empty ArrayList.
     */
    private List<RecentPlayModel> items;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<RecentPlayModel> getItems() {
        return items;
    }

    public void setItems(List<RecentPlayModel> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.pageInfo, flags);
        dest.writeTypedList(this.items);
    }

    public RecentPlayHistoryModel() {
    }

    /**
     * Reads in write order; items uses RecentPlayModel.CREATOR because writeTypedList stores no
     * class names.
     */
    protected RecentPlayHistoryModel(Parcel in) {
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
        this.items = in.createTypedArrayList(RecentPlayModel.CREATOR);
    }

    public static final Parcelable.Creator<RecentPlayHistoryModel> CREATOR = new Parcelable.Creator<RecentPlayHistoryModel>() {
        @Override
        public RecentPlayHistoryModel createFromParcel(Parcel source) {
            return new RecentPlayHistoryModel(source);
        }

        @Override
        public RecentPlayHistoryModel[] newArray(int size) {
            return new RecentPlayHistoryModel[size];
        }
    };
}
