/*
 * Holds the fields shared by the message classes here and defines the Parcel layout that each of
 * them builds on. Subclasses call super.writeToParcel before writing their own fields and
 * super(in) before reading theirs, so a parcel from any of them begins with these ten values in
 * the order below. The mst field also serves as the list item type for the adapter library's
 * multi-type lists.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//注意，这是直播间的消息基类，没有进行过渡处理，如果有其他需求，请新建类，以便精简每个类的属性
public class BaseMessage implements Parcelable, MultiItemEntity {

    private String objectName;
    private int subMsgType;
    private String messageId;
    private int roomId;
    private int mst;
    private long userId;
    private int roleId;
    private String nickName;
    private String userIcon;
    private String sayContent;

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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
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

    public int getMst() {
        return mst;
    }

    public void setMst(int mst) {
        this.mst = mst;
    }

    public String getSayContent() {
        return sayContent;
    }

    public void setSayContent(String sayContent) {
        this.sayContent = sayContent;
    }

    public BaseMessage() {
    }

    @Override
    public int getItemType() {
        // Returning mst lets a multi-item adapter pick a row layout per message, so messages with
        // the same mst value get the same view type.
        return mst;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are the wire format. The protected constructor must read exactly the same
        // types in exactly the same order, because a Parcel carries no field names and any
        // mismatch shifts every later value.
        dest.writeString(this.objectName);
        dest.writeInt(this.subMsgType);
        dest.writeString(this.messageId);
        dest.writeInt(this.roomId);
        dest.writeInt(this.mst);
        dest.writeLong(this.userId);
        dest.writeInt(this.roleId);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
        dest.writeString(this.sayContent);
    }

    /**
     * Called by subclass Parcel constructors through super(in), before they read their own fields.
     */
    protected BaseMessage(Parcel in) {
        this.objectName = in.readString();
        this.subMsgType = in.readInt();
        this.messageId = in.readString();
        this.roomId = in.readInt();
        this.mst = in.readInt();
        this.userId = in.readLong();
        this.roleId = in.readInt();
        this.nickName = in.readString();
        this.userIcon = in.readString();
        this.sayContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
