/*
 * Models one conversation row and makes it Parcelable, along with its nested ActionParams, so a
 * row can be passed to another screen whole. writeToParcel and the Parcel constructor must handle
 * the eleven fields in the same order and with the same types. source and unReadMsgNum also have
 * setters, so a row can be changed after parsing.
 */
package com.dalvevio.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation in the message list. source is set on the client: 1 marks rows of a system list.
 */
public class MessageBean implements Parcelable {

    private long groupId;
    private long toUserId;
    private String icon;
    private String nickName;
    private String title;
    private String content;
    private String time;
    /**
     * Has a setter, so the count can be changed locally, for example to 0.
     */
    private int unReadMsgNum;
    /**
     * Defaults to 0; only a caller that sets it to 1 marks a row of a system list.
     */
    private int source;
    /**
     * actionType is an int code, and actionParams holds the values the action needs; actionParams
     * may be null.
     */
    private int actionType;
    private ActionParams actionParams;

    public long getGroupId() {
        return groupId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getActionType() {
        return actionType;
    }

    public ActionParams getActionParams() {
        return actionParams;
    }

    /**
     * Parcelable on its own so it can be nested with writeParcelable. It writes its four strings
     * in the order sessionId, sessionType, title, url and reads them back in the same order.
     */
    public static class ActionParams implements Parcelable {

        private String sessionId;
        private String sessionType;
        private String title;
        private String url;

        public String getSessionId() {
            return sessionId;
        }

        public String getSessionType() {
            return sessionType;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sessionId);
            dest.writeString(this.sessionType);
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        public ActionParams() {
        }

        protected ActionParams(Parcel in) {
            this.sessionId = in.readString();
            this.sessionType = in.readString();
            this.title = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<ActionParams> CREATOR = new Parcelable.Creator<ActionParams>() {
            @Override
            public ActionParams createFromParcel(Parcel source) {
                return new ActionParams(source);
            }

            @Override
            public ActionParams[] newArray(int size) {
                return new ActionParams[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs, strings and ints are written here in field order. The Parcel constructor must
        // read them with the matching read calls in this order, or every later field shifts.
        dest.writeLong(this.groupId);
        dest.writeLong(this.toUserId);
        dest.writeString(this.icon);
        dest.writeString(this.nickName);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeInt(this.unReadMsgNum);
        dest.writeInt(this.source);
        dest.writeInt(this.actionType);
        // writeParcelable stores the class name before the content, and a null marker when
        // actionParams is null, so readParcelable can return null.
        dest.writeParcelable(this.actionParams, flags);
    }

    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        this.groupId = in.readLong();
        this.toUserId = in.readLong();
        this.icon = in.readString();
        this.nickName = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.unReadMsgNum = in.readInt();
        this.source = in.readInt();
        this.actionType = in.readInt();
        // The ActionParams class loader lets readParcelable find the class named in the parcel.
        this.actionParams = in.readParcelable(ActionParams.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field by name when it unparcels a MessageBean.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
