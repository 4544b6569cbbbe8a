/*
 * Extends the gift message with a list of gifts, each carrying its own id, icon, name and list of
 * x/y points, and parcels the whole tree. The parcel order is base fields, gift fields, then the
 * gifts list. Each GraffitiGifts writes its three strings and then its point list, and each
 * GraffitiGiftPath writes two longs. Reading walks the same nesting using the CREATOR of each
 * element type.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GraffitiMessage extends GiftMessage implements Parcelable {
    private List<GraffitiGifts> gifts;

    public List<GraffitiGifts> getGifts() {
        return gifts;
    }

    public void setGifts(List<GraffitiGifts> gifts) {
        this.gifts = gifts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the element count and then each element. A null list is written as
        // -1 and read back as null; an empty list is written as 0 and read back as an empty
        // ArrayList.
        dest.writeTypedList(this.gifts);
    }

    protected GraffitiMessage(Parcel in) {
        super(in);
        // createTypedArrayList needs the element CREATOR, because a typed list stores no class
        // names. A stored count of 2, for example, produces two calls to GraffitiGifts.CREATOR and
        // a new two-element ArrayList.
        this.gifts = in.createTypedArrayList(GraffitiGifts.CREATOR);
    }

    public static final Parcelable.Creator<GraffitiMessage> CREATOR = new Parcelable.Creator<GraffitiMessage>() {
        @Override
        public GraffitiMessage createFromParcel(Parcel source) {
            return new GraffitiMessage(source);
        }

        @Override
        public GraffitiMessage[] newArray(int size) {
            return new GraffitiMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One gift entry. Its giftId is a String, unlike the int giftId in GiftTipMessage, so it is
     * parceled with writeString.
     */
    public static class GraffitiGifts implements Parcelable {
        private String giftId;
        private String giftIcon;
        private String giftName;
        private List<GraffitiGiftPath> path;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public List<GraffitiGiftPath> getPath() {
            return path;
        }

        public void setPath(List<GraffitiGiftPath> path) {
            this.path = path;
        }

        public GraffitiGifts() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.giftId);
            dest.writeString(this.giftIcon);
            dest.writeString(this.giftName);
            // The point list comes last, after the three strings, and uses the same
            // count-then-elements format as the outer gifts list.
            dest.writeTypedList(this.path);
        }

        protected GraffitiGifts(Parcel in) {
            this.giftId = in.readString();
            this.giftIcon = in.readString();
            this.giftName = in.readString();
            this.path = in.createTypedArrayList(GraffitiGiftPath.CREATOR);
        }

        public static final Parcelable.Creator<GraffitiGifts> CREATOR = new Parcelable.Creator<GraffitiGifts>() {
            @Override
            public GraffitiGifts createFromParcel(Parcel source) {
                return new GraffitiGifts(source);
            }

            @Override
            public GraffitiGifts[] newArray(int size) {
                return new GraffitiGifts[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One point of a gift's path. x and y are longs, and each takes eight bytes in the parcel.
     */
    public static class GraffitiGiftPath implements Parcelable {
        private long x;
        private long y;

        public long getX() {
            return x;
        }

        public void setX(long x) {
            this.x = x;
        }

        public long getY() {
            return y;
        }

        public void setY(long y) {
            this.y = y;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.x);
            dest.writeLong(this.y);
        }

        public GraffitiGiftPath() {
        }

        protected GraffitiGiftPath(Parcel in) {
            // x is read before y to match the write order; swapping them would transpose every
            // point.
            this.x = in.readLong();
            this.y = in.readLong();
        }

        public static final Parcelable.Creator<GraffitiGiftPath> CREATOR = new Parcelable.Creator<GraffitiGiftPath>() {
            @Override
            public GraffitiGiftPath createFromParcel(Parcel source) {
                return new GraffitiGiftPath(source);
            }

            @Override
            public GraffitiGiftPath[] newArray(int size) {
                return new GraffitiGiftPath[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
