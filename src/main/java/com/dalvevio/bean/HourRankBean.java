/*
 * Holds one page of an hourly ranking: a countdown value, a list of ranked entries, the logged-in
 * user's own rank entry, and paging data. The outer bean and both nested classes implement
 * Parcelable, so the whole tree can travel in an Intent or Bundle. Each writeToParcel writes its
 * fields in a fixed order, and the matching Parcel constructor reads them back in that same order.
 * CREATOR is the entry point Android calls to rebuild each type, and the outer bean also uses
 * HourRanItems.CREATOR for its list.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 每小时列表bean
 */
public class HourRankBean implements Parcelable {

    /**
     * Stored as a raw long with no unit or range check; an instance built with the no-arg
     * constructor holds 0 until it is set.
     */
    private long countdown;
    /**
     * May be null: writeTypedList records a null list as a -1 length and createTypedArrayList
     * turns that back into null, while an empty list round-trips as an empty list.
     */
    private List<HourRanItems> items;
    private LoginRankInfo loginRankInfo;
    private PageInfo pageInfo;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public List<HourRanItems> getItems() {
        return items;
    }

    public void setItems(List<HourRanItems> items) {
        this.items = items;
    }

    public LoginRankInfo getLoginRankInfo() {
        return loginRankInfo;
    }

    public void setLoginRankInfo(LoginRankInfo loginRankInfo) {
        this.loginRankInfo = loginRankInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * The logged-in user's own rank and profile, parcelled as two nested Parcelables. Either may
     * be null, since writeParcelable writes a null marker and readParcelable returns null for it.
     */
    public static class LoginRankInfo implements Parcelable{
        private RankInfoBean rankInfo;
        private UserInfoBean userInfo;

        public RankInfoBean getRankInfo() {
            return rankInfo;
        }

        public void setRankInfo(RankInfoBean rankInfo) {
            this.rankInfo = rankInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.rankInfo, flags);
            dest.writeParcelable(this.userInfo, flags);
        }

        public LoginRankInfo() {
        }

        protected LoginRankInfo(Parcel in) {
            // Each class loader lets readParcelable resolve the class name that writeParcelable
            // stored. The read order must stay rank then user to match writeToParcel.
            this.rankInfo = in.readParcelable(RankInfoBean.class.getClassLoader());
            this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        }

        public static final Creator<LoginRankInfo> CREATOR = new Creator<LoginRankInfo>() {
            @Override
            public LoginRankInfo createFromParcel(Parcel source) {
                return new LoginRankInfo(source);
            }

            @Override
            public LoginRankInfo[] newArray(int size) {
                return new LoginRankInfo[size];
            }
        };
    }

    /**
     * One row of the ranking. Its three nested beans are written and read strictly in the order
     * live, rank, user; adding or reordering a field on one side only shifts every later read and
     * corrupts the rebuilt object.
     */
    public static class HourRanItems implements Parcelable{
        private LiveInfoBean liveInfo;
        private RankInfoBean rankInfo;
        private UserInfoBean userInfo;
        public LiveInfoBean getLiveInfo() {
            return liveInfo;
        }

        public void setLiveInfo(LiveInfoBean liveInfo) {
            this.liveInfo = liveInfo;
        }

        public RankInfoBean getRankInfo() {
            return rankInfo;
        }

        public void setRankInfo(RankInfoBean rankInfo) {
            this.rankInfo = rankInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.liveInfo, flags);
            dest.writeParcelable(this.rankInfo, flags);
            dest.writeParcelable(this.userInfo, flags);
        }

        public HourRanItems() {
        }

        protected HourRanItems(Parcel in) {
            this.liveInfo = in.readParcelable(LiveInfoBean.class.getClassLoader());
            this.rankInfo = in.readParcelable(RankInfoBean.class.getClassLoader());
            this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        }

        /**
         * The outer bean also passes this to createTypedArrayList, so each list element is rebuilt
         * directly through it without a class-name lookup.
         */
        public static final Creator<HourRanItems> CREATOR = new Creator<HourRanItems>() {
            @Override
            public HourRanItems createFromParcel(Parcel source) {
                return new HourRanItems(source);
            }

            @Override
            public HourRanItems[] newArray(int size) {
                return new HourRanItems[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is countdown, items, loginRankInfo, pageInfo, and the Parcel constructor below
     * must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.countdown);
        // writeTypedList writes each element through its own writeToParcel but stores no class
        // name, which is why the reader needs HourRanItems.CREATOR rather than a class loader.
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.loginRankInfo, flags);
        dest.writeParcelable(this.pageInfo, flags);
    }

    public HourRankBean() {
    }

    protected HourRankBean(Parcel in) {
        this.countdown = in.readLong();
        this.items = in.createTypedArrayList(HourRanItems.CREATOR);
        this.loginRankInfo = in.readParcelable(LoginRankInfo.class.getClassLoader());
        // PageInfo must itself be Parcelable for the write side to compile; readParcelable finds
        // its CREATOR through this class loader.
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<HourRankBean> CREATOR = new Parcelable.Creator<HourRankBean>() {
        @Override
        public HourRankBean createFromParcel(Parcel source) {
            return new HourRankBean(source);
        }

        @Override
        public HourRankBean[] newArray(int size) {
            return new HourRankBean[size];
        }
    };
}
