/*
 * Extends the gift message with one nested effect object and parcels it after the base and gift
 * fields. GiftEffects is a separate Parcelable of nine int and string values. EffectMessage stores
 * it with writeParcelable, so the nested object's class name travels with it. The only constructor
 * EffectMessage declares reads from a Parcel.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EffectMessage extends GiftMessage implements Parcelable {
    private GiftEffects effect;

    public GiftEffects getEffect() {
        return effect;
    }

    public void setEffect(GiftEffects effect) {
        this.effect = effect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is BaseMessage fields, then GiftMessage fields, then the effect.
        // writeParcelable writes a null marker when effect is null, and readParcelable then
        // returns null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.effect, flags);
    }

    protected EffectMessage(Parcel in) {
        super(in);
        // The GiftEffects class loader is passed so that readParcelable can resolve the class name
        // stored in the parcel and find its CREATOR.
        this.effect = in.readParcelable(GiftEffects.class.getClassLoader());
    }

    /**
     * Rebuilds an EffectMessage, including its nested effect, from a Parcel written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<EffectMessage> CREATOR = new Parcelable.Creator<EffectMessage>() {
        @Override
        public EffectMessage createFromParcel(Parcel source) {
            return new EffectMessage(source);
        }

        @Override
        public EffectMessage[] newArray(int size) {
            return new EffectMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GiftEffects implements Parcelable {
        private int id;
        private int productId;
        private int num;
        private String webpUrl;
        private int status;
        private int effectType;
        private int playPosition;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getWebpUrl() {
            return webpUrl;
        }

        public void setWebpUrl(String webpUrl) {
            this.webpUrl = webpUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getEffectType() {
            return effectType;
        }

        public void setEffectType(int effectType) {
            this.effectType = effectType;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public int getPlayDuration() {
            return playDuration;
        }

        public void setPlayDuration(int playDuration) {
            this.playDuration = playDuration;
        }

        /**
         * playNum and playDuration are declared after the accessors, yet they are still the last
         * two values written and read. The position of a field in the source does not set the
         * parcel order; only the write and read calls do.
         */
        private int playNum;
        private int playDuration;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight ints and one string are read back in this same order by the Parcel constructor
            // below. Moving one write without its read misaligns every later field.
            dest.writeInt(this.id);
            dest.writeInt(this.productId);
            dest.writeInt(this.num);
            dest.writeString(this.webpUrl);
            dest.writeInt(this.status);
            dest.writeInt(this.effectType);
            dest.writeInt(this.playPosition);
            dest.writeInt(this.playNum);
            dest.writeInt(this.playDuration);
        }

        public GiftEffects() {
        }

        protected GiftEffects(Parcel in) {
            this.id = in.readInt();
            this.productId = in.readInt();
            this.num = in.readInt();
            this.webpUrl = in.readString();
            this.status = in.readInt();
            this.effectType = in.readInt();
            this.playPosition = in.readInt();
            this.playNum = in.readInt();
            this.playDuration = in.readInt();
        }

        /**
         * Used by readParcelable in EffectMessage, which finds this field by name through the
         * class loader.
         */
        public static final Parcelable.Creator<GiftEffects> CREATOR = new Parcelable.Creator<GiftEffects>() {
            @Override
            public GiftEffects createFromParcel(Parcel source) {
                return new GiftEffects(source);
            }

            @Override
            public GiftEffects[] newArray(int size) {
                return new GiftEffects[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
