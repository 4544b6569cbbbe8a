/*
 * Holds a live session's identifiers, push-stream address, last-live details, int switches, share
 * texts and nested config objects, and lets Android pass the whole set between components as a
 * Parcelable. Getters and setters read and replace fields with no checks or copies. writeToParcel
 * flattens every field in one fixed order, and the Parcel constructor reads them back in that same
 * order. Nested lists and objects are handed to the parcel code of LiveTypeConfigListBean,
 * SharePlatform, ShareInfoModel and McuSetting. CREATOR is how Android rebuilds an instance from a
 * parcel.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.bean.mcu.McuSetting;

import java.util.List;

public class PusherInfoModel implements Parcelable {

    private String liveId;
    private String roomId;
    private String userId;
    private String userIcon;
    private String nickName;
    private String pushStreamUrl;
    private String lastLiveTitle;
    private int lastLiveTypeId;
    private String lastLiveTypeName;
    /**
     * These six switches are ints, not booleans; nothing here gives meaning to particular values,
     * and writeInt/readInt carry any int through a parcel unchanged.
     */
    private int isShowLocation;
    private int hasBackupImage;
    private int mic;
    private int mirror;
    private int giftEffects;
    private int offlineProtect;
    private String tipText;
    private String shareOther;
    private String shareInner;
    /**
     * Either list may be null: writeTypedList marks a null list and createTypedArrayList returns
     * null for it, while a non-null list comes back as a new ArrayList of freshly created
     * elements.
     */
    private List<LiveTypeConfigListBean> liveTypeConfigList;
    private List<SharePlatform> sharePlatformList;
    /**
     * Written with writeParcelable, which stores the concrete class name next to the data; a null
     * value round-trips as null.
     */
    private ShareInfoModel shareInfo;
    private String title;
    private String content;
    private String url;
    private String liveImage;
    /**
     * Also written with writeParcelable and read through McuSetting's class loader, so the class
     * named in the parcel must be loadable from it.
     */
    private McuSetting mcuSettings;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        this.pushStreamUrl = pushStreamUrl;
    }

    public String getLastLiveTitle() {
        return lastLiveTitle;
    }

    public void setLastLiveTitle(String lastLiveTitle) {
        this.lastLiveTitle = lastLiveTitle;
    }

    public int getLastLiveTypeId() {
        return lastLiveTypeId;
    }

    public void setLastLiveTypeId(int lastLiveTypeId) {
        this.lastLiveTypeId = lastLiveTypeId;
    }

    public String getLastLiveTypeName() {
        return lastLiveTypeName;
    }

    public void setLastLiveTypeName(String lastLiveTypeName) {
        this.lastLiveTypeName = lastLiveTypeName;
    }

    public int getIsShowLocation() {
        return isShowLocation;
    }

    public void setIsShowLocation(int isShowLocation) {
        this.isShowLocation = isShowLocation;
    }

    public int getHasBackupImage() {
        return hasBackupImage;
    }

    public void setHasBackupImage(int hasBackupImage) {
        this.hasBackupImage = hasBackupImage;
    }

    public int getMic() {
        return mic;
    }

    public void setMic(int mic) {
        this.mic = mic;
    }

    public int getMirror() {
        return mirror;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public int getGiftEffects() {
        return giftEffects;
    }

    public void setGiftEffects(int giftEffects) {
        this.giftEffects = giftEffects;
    }

    public int getOfflineProtect() {
        return offlineProtect;
    }

    public void setOfflineProtect(int offlineProtect) {
        this.offlineProtect = offlineProtect;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getShareOther() {
        return shareOther;
    }

    public void setShareOther(String shareOther) {
        this.shareOther = shareOther;
    }

    public String getShareInner() {
        return shareInner;
    }

    public void setShareInner(String shareInner) {
        this.shareInner = shareInner;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model and in
     * any later parcel.
     */
    public List<LiveTypeConfigListBean> getLiveTypeConfigList() {
        return liveTypeConfigList;
    }

    public void setLiveTypeConfigList(List<LiveTypeConfigListBean> liveTypeConfigList) {
        this.liveTypeConfigList = liveTypeConfigList;
    }

    public List<SharePlatform> getSharePlatformList() {
        return sharePlatformList;
    }

    public void setSharePlatformList(List<SharePlatform> sharePlatformList) {
        this.sharePlatformList = sharePlatformList;
    }

    public ShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public McuSetting getMcuSettings() {
        return mcuSettings;
    }

    public void setMcuSettings(McuSetting mcuSettings) {
        this.mcuSettings = mcuSettings;
    }

    /**
     * One entry of liveTypeConfigList, parcelled as an int then a string; the outer class rebuilds
     * lists of it through this CREATOR because typed lists store no class names.
     */
    public static class LiveTypeConfigListBean implements Parcelable {
        /**
         * liveTypeId : 35
         * liveTypeName : 唱歌
         */

        private int liveTypeId;
        private String liveTypeName;

        public int getLiveTypeId() {
            return liveTypeId;
        }

        public void setLiveTypeId(int liveTypeId) {
            this.liveTypeId = liveTypeId;
        }

        public String getLiveTypeName() {
            return liveTypeName;
        }

        public void setLiveTypeName(String liveTypeName) {
            this.liveTypeName = liveTypeName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int-then-string order is mirrored by the Parcel constructor below; with the name
            // written first, the reader's readInt would get the string's length prefix instead of
            // an id such as 35.
            dest.writeInt(this.liveTypeId);
            dest.writeString(this.liveTypeName);
        }

        public LiveTypeConfigListBean() {
        }

        protected LiveTypeConfigListBean(Parcel in) {
            this.liveTypeId = in.readInt();
            this.liveTypeName = in.readString();
        }

        public static final Parcelable.Creator<LiveTypeConfigListBean> CREATOR = new Parcelable.Creator<LiveTypeConfigListBean>() {
            @Override
            public LiveTypeConfigListBean createFromParcel(Parcel source) {
                return new LiveTypeConfigListBean(source);
            }

            @Override
            public LiveTypeConfigListBean[] newArray(int size) {
                return new LiveTypeConfigListBean[size];
            }
        };
    }

    /**
     * Returns 0 because no file descriptors are flattened into the parcel; the same holds for the
     * nested class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields in declaration order; a parcel holds no field names, so the Parcel
     * constructor must read exactly this sequence, and a field added to one method but not the
     * other shifts every value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveId);
        dest.writeString(this.roomId);
        dest.writeString(this.userId);
        dest.writeString(this.userIcon);
        dest.writeString(this.nickName);
        dest.writeString(this.pushStreamUrl);
        dest.writeString(this.lastLiveTitle);
        dest.writeInt(this.lastLiveTypeId);
        dest.writeString(this.lastLiveTypeName);
        dest.writeInt(this.isShowLocation);
        dest.writeInt(this.hasBackupImage);
        dest.writeInt(this.mic);
        dest.writeInt(this.mirror);
        dest.writeInt(this.giftEffects);
        dest.writeInt(this.offlineProtect);
        dest.writeString(this.tipText);
        dest.writeString(this.shareOther);
        dest.writeString(this.shareInner);
        // Typed lists are written as a count, or -1 for null, followed by each element's own
        // writeToParcel output, without class names.
        dest.writeTypedList(this.liveTypeConfigList);
        dest.writeTypedList(this.sharePlatformList);
        // flags are passed on so nested objects see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.liveImage);
        dest.writeParcelable(this.mcuSettings, flags);
    }

    /**
     * Leaves strings, lists and nested objects null and ints 0 until setters fill them.
     */
    public PusherInfoModel() {
    }

    /**
     * Rebuilds an instance by reading in writeToParcel's order, ints with readInt and strings with
     * readString, so each read lands on the value written for that field.
     */
    protected PusherInfoModel(Parcel in) {
        this.liveId = in.readString();
        this.roomId = in.readString();
        this.userId = in.readString();
        this.userIcon = in.readString();
        this.nickName = in.readString();
        this.pushStreamUrl = in.readString();
        this.lastLiveTitle = in.readString();
        this.lastLiveTypeId = in.readInt();
        this.lastLiveTypeName = in.readString();
        this.isShowLocation = in.readInt();
        this.hasBackupImage = in.readInt();
        this.mic = in.readInt();
        this.mirror = in.readInt();
        this.giftEffects = in.readInt();
        this.offlineProtect = in.readInt();
        this.tipText = in.readString();
        this.shareOther = in.readString();
        this.shareInner = in.readString();
        // Element CREATORs are passed explicitly because the typed lists were written without
        // class names; a list written as null comes back null.
        this.liveTypeConfigList = in.createTypedArrayList(LiveTypeConfigListBean.CREATOR);
        this.sharePlatformList = in.createTypedArrayList(SharePlatform.CREATOR);
        // readParcelable resolves the class name written by writeParcelable through this class
        // loader and returns null for a null entry.
        this.shareInfo = in.readParcelable(ShareInfoModel.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.liveImage = in.readString();
        this.mcuSettings = in.readParcelable(McuSetting.class.getClassLoader());
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR, public static final,
     * when unparcelling a PusherInfoModel, for example from an Intent extra or through
     * readParcelable.
     */
    public static final Parcelable.Creator<PusherInfoModel> CREATOR = new Parcelable.Creator<PusherInfoModel>() {
        @Override
        public PusherInfoModel createFromParcel(Parcel source) {
            return new PusherInfoModel(source);
        }

        @Override
        public PusherInfoModel[] newArray(int size) {
            // Used when a parcel holds an array of this type; it only allocates the array, and
            // Parcel fills the slots.
            return new PusherInfoModel[size];
        }
    };
}
