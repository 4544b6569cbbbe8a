/*
 * Groups two usage counters, audio and destiny, each a SubModel with a name, type, total count and
 * used count, and moves the pair through a Parcel. The outer class writes audio and then destiny
 * with writeParcelable, so either may be null. The inner class writes its four fields in its own
 * fixed order. Both classes declare only protected Parcel constructors, so they are normally built
 * through their CREATOR objects.
 */
package com.dalvevio.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchTimesModel implements Parcelable {

    public SubModel audio;
    public SubModel destiny;

    protected MatchTimesModel(Parcel in) {
        // Uses SubModel's class loader to find its CREATOR. The two reads follow the write order,
        // audio then destiny.
        audio = in.readParcelable(SubModel.class.getClassLoader());
        destiny = in.readParcelable(SubModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(audio, flags);
        dest.writeParcelable(destiny, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class SubModel implements Parcelable {
        /**
         * totalTimes : 积分总次数
         * usedTimes : 已用次数
         * matchType : 赛事类型
         * matchName : 赛事名称
         */
        public int usedTimes;
        public String matchType;
        public String matchName;
        public int totalTimes;

        /**
         * Reads name, type, total and then used, which is not the order the fields are declared.
         * This order must match writeToParcel below.
         */
        protected SubModel(Parcel in) {
            matchName = in.readString();
            matchType = in.readString();
            totalTimes = in.readInt();
            usedTimes = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchName);
            dest.writeString(matchType);
            dest.writeInt(totalTimes);
            dest.writeInt(usedTimes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubModel> CREATOR = new Creator<SubModel>() {
            @Override
            public SubModel createFromParcel(Parcel in) {
                return new SubModel(in);
            }

            @Override
            public SubModel[] newArray(int size) {
                return new SubModel[size];
            }
        };
    }

    public static final Creator<MatchTimesModel> CREATOR = new Creator<MatchTimesModel>() {
        @Override
        public MatchTimesModel createFromParcel(Parcel in) {
            return new MatchTimesModel(in);
        }

        @Override
        public MatchTimesModel[] newArray(int size) {
            return new MatchTimesModel[size];
        }
    };
}
