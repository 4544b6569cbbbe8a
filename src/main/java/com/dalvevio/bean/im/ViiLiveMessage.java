/*
 * Wraps one chat-list entry: its message type name, sender type, id and display type, plus
 * references to a text, gift or official-tip payload. getItemType returns the stored display type
 * so a multi-item list adapter can choose a layout for the entry. The whole entry, payloads
 * included, is written to and read from a Parcel in one fixed order.
 */
package com.dalvevio.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implementing MultiItemEntity means the list adapter calls getItemType on each entry to pick its
 * view type.
 */
public class ViiLiveMessage implements Parcelable, MultiItemEntity {

    /**
     * 消息类型（ViiGift-礼物消息 ViiText-聊天消息 ViiActionMessage-动作消息）
     */
    private String objectName;
    /**
     * 消息发送人类型（1直播助手 2弹幕 3滚动公告 4系统通知）
     */
    private int subMsgType;
    /**
     * 消息Id
     */
    private String messageId;
    /**
     * 数据展示的类型
     */
    private int itemType;

    /**
     * 文本消息
     */
    private ViiTextMessage textMessage;
    /**
     * 礼物消息
     */
    private ViiGiftMessage giftMessage;
    /**
     * 官方提示消息
     */
    private ViiOfficialTipsBean officialTipsBean;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getSubMsgType() {
        return subMsgType;
    }

    public void setSubMsgType(int subMsgType) {
        this.subMsgType = subMsgType;
    }

    /**
     * This is the only setter for the value getItemType returns. No other method here sets it, so
     * it stays 0 until it is set here or read from a Parcel.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public ViiTextMessage getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(ViiTextMessage textMessage) {
        this.textMessage = textMessage;
    }

    public ViiGiftMessage getGiftMessage() {
        return giftMessage;
    }

    public void setGiftMessage(ViiGiftMessage giftMessage) {
        this.giftMessage = giftMessage;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public ViiOfficialTipsBean getOfficialTipsBean() {
        return officialTipsBean;
    }

    public void setOfficialTipsBean(ViiOfficialTipsBean officialTipsBean) {
        this.officialTipsBean = officialTipsBean;
    }

    public ViiLiveMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is objectName, subMsgType, messageId, itemType, then the text, tip and
        // gift payloads. The tip is written before the gift even though the fields are declared
        // the other way round, and the Parcel constructor follows the written order.
        dest.writeString(this.objectName);
        dest.writeInt(this.subMsgType);
        dest.writeString(this.messageId);
        dest.writeInt(this.itemType);
        // writeParcelable accepts null, so an entry carrying only one payload writes nulls for the
        // other two and reads them back as null.
        dest.writeParcelable(this.textMessage, flags);
        dest.writeParcelable(this.officialTipsBean, flags);
        dest.writeParcelable(this.giftMessage, flags);
    }

    protected ViiLiveMessage(Parcel in) {
        this.objectName = in.readString();
        this.subMsgType = in.readInt();
        this.messageId = in.readString();
        this.itemType = in.readInt();
        this.textMessage = in.readParcelable(ViiTextMessage.class.getClassLoader());
        this.officialTipsBean = in.readParcelable(ViiOfficialTipsBean.class.getClassLoader());
        this.giftMessage = in.readParcelable(ViiGiftMessage.class.getClassLoader());
    }

    public static final Creator<ViiLiveMessage> CREATOR = new Creator<ViiLiveMessage>() {
        @Override
        public ViiLiveMessage createFromParcel(Parcel source) {
            return new ViiLiveMessage(source);
        }

        @Override
        public ViiLiveMessage[] newArray(int size) {
            return new ViiLiveMessage[size];
        }
    };
}
