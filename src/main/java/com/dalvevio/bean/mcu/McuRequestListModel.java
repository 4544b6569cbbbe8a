/*
 * Holds one page of request entries, each with a nickname, icon, user id and stream type, together
 * with page information, and makes the whole page Parcelable. The list is written first as a typed
 * list, then the page info as a Parcelable with its class name. The Parcel constructor reads them
 * in that order, using McuRequestModel.CREATOR for the entries and PageInfo's class loader for the
 * page.
 */
package com.dalvevio.bean.mcu;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.PageInfo;

import java.util.List;

/**
 * Declares only a protected Parcel constructor, so the compiler adds no no-argument constructor
 * for this class.
 */
public class McuRequestListModel implements Parcelable {
    private List<McuRequestModel> items;
    private PageInfo pageInfo;

    public List<McuRequestModel> getItems() {
        return items;
    }

    public void setItems(List<McuRequestModel> items) {
        this.items = items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // items is written first as a count followed by inline entries. A null list writes a count
        // of -1 and reads back as null.
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.pageInfo, flags);
    }

    /**
     * Must read items before pageInfo, because the page info starts only where the last entry ends
     * in the stream.
     */
    protected McuRequestListModel(Parcel in) {
        this.items = in.createTypedArrayList(McuRequestModel.CREATOR);
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<McuRequestListModel> CREATOR = new Parcelable.Creator<McuRequestListModel>() {
        @Override
        public McuRequestListModel createFromParcel(Parcel source) {
            return new McuRequestListModel(source);
        }

        @Override
        public McuRequestListModel[] newArray(int size) {
            return new McuRequestListModel[size];
        }
    };


    /**
     * One request entry, parcelled as two strings, a long and an int, in that order.
     */
    public static class McuRequestModel implements Parcelable {
        private String nickName;
        private String userIcon;
        private long userId;
        private int streamType;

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

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getStreamType() {
            return streamType;
        }

        public void setStreamType(int streamType) {
            this.streamType = streamType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.nickName);
            dest.writeString(this.userIcon);
            dest.writeLong(this.userId);
            dest.writeInt(this.streamType);
        }

        public McuRequestModel() {
        }

        /**
         * Reads nickName, userIcon, userId and streamType in write order, and readString returns
         * null for a string written as null.
         */
        protected McuRequestModel(Parcel in) {
            this.nickName = in.readString();
            this.userIcon = in.readString();
            this.userId = in.readLong();
            this.streamType = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each entry of items.
         */
        public static final Parcelable.Creator<McuRequestModel> CREATOR = new Parcelable.Creator<McuRequestModel>() {
            @Override
            public McuRequestModel createFromParcel(Parcel source) {
                return new McuRequestModel(source);
            }

            @Override
            public McuRequestModel[] newArray(int size) {
                return new McuRequestModel[size];
            }
        };
    }
}
