/*
 * Carries a rank room message: an anchor id, a rank number and rank type, an area, three text
 * fields and a list of assistant users, on top of the base fields. writeToParcel appends these
 * after the base fields, and the protected constructor reads them back in the same sequence,
 * rebuilding the assistant list through Assistants.CREATOR. Assistants is a small nested
 * Parcelable made of three strings.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HourRankMessage extends BaseMessage implements Parcelable {
    private String anchorId;
    private int rank;
    private String rankArea;
    private int rankType;
    private String onTheHourTip;
    private String onTheHour;
    private String customerTip;
    private List<Assistants> assistants;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankArea() {
        return rankArea;
    }

    public void setRankArea(String rankArea) {
        this.rankArea = rankArea;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getOnTheHourTip() {
        return onTheHourTip;
    }

    public void setOnTheHourTip(String onTheHourTip) {
        this.onTheHourTip = onTheHourTip;
    }

    public String getOnTheHour() {
        return onTheHour;
    }

    public void setOnTheHour(String onTheHour) {
        this.onTheHour = onTheHour;
    }

    public String getCustomerTip() {
        return customerTip;
    }

    public void setCustomerTip(String customerTip) {
        this.customerTip = customerTip;
    }

    public List<Assistants> getAssistants() {
        return assistants;
    }

    public void setAssistants(List<Assistants> assistants) {
        this.assistants = assistants;
    }

    public HourRankMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight added values follow the base fields in this order: anchorId, rank, rankArea,
        // rankType, onTheHourTip, onTheHour, customerTip, assistants. The constructor reads them
        // in the same order, so reordering either side alone corrupts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.anchorId);
        dest.writeInt(this.rank);
        dest.writeString(this.rankArea);
        dest.writeInt(this.rankType);
        dest.writeString(this.onTheHourTip);
        dest.writeString(this.onTheHour);
        dest.writeString(this.customerTip);
        // The list goes last, as a count followed by each Assistants entry. A null list is written
        // as -1 and comes back as null.
        dest.writeTypedList(this.assistants);
    }

    protected HourRankMessage(Parcel in) {
        super(in);
        this.anchorId = in.readString();
        this.rank = in.readInt();
        this.rankArea = in.readString();
        this.rankType = in.readInt();
        this.onTheHourTip = in.readString();
        this.onTheHour = in.readString();
        this.customerTip = in.readString();
        // Assistants.CREATOR is passed because a typed list does not record element class names. A
        // list of three assistants is read back as three calls to createFromParcel.
        this.assistants = in.createTypedArrayList(Assistants.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild a HourRankMessage, including its assistant list,
     * from a Parcel.
     */
    public static final Parcelable.Creator<HourRankMessage> CREATOR = new Parcelable.Creator<HourRankMessage>() {
        @Override
        public HourRankMessage createFromParcel(Parcel source) {
            return new HourRankMessage(source);
        }

        @Override
        public HourRankMessage[] newArray(int size) {
            return new HourRankMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested Parcelable for one assistant user, flattened as the strings userId, nickName and
     * userIcon. Here userId is a String, while BaseMessage keeps its userId as a long.
     */
    public static class Assistants implements Parcelable {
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

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.userIcon);
        }

        public Assistants() {
        }

        protected Assistants(Parcel in) {
            // Reads the same three strings in the order writeToParcel wrote them. Any of them may
            // come back null if it was null when written.
            this.userId = in.readString();
            this.nickName = in.readString();
            this.userIcon = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer message to rebuild each list entry.
         */
        public static final Parcelable.Creator<Assistants> CREATOR = new Parcelable.Creator<Assistants>() {
            @Override
            public Assistants createFromParcel(Parcel source) {
                return new Assistants(source);
            }

            @Override
            public Assistants[] newArray(int size) {
                return new Assistants[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
