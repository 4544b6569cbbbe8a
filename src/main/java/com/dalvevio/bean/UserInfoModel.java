/*
 * Holds one user's profile, counters, role flags, coordinates and session token as a mutable bean,
 * and carries it between Android components through Parcel. writeToParcel appends the fields in a
 * fixed sequence, and the protected Parcel constructor reads them back in that same sequence. The
 * static CREATOR is how the framework reaches that constructor. The nested RefuseSetting travels
 * as its own Parcelable inside the same stream. Everything else is plain getters and setters, plus
 * a toString that renders the values for logging.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields get no explicit initial values, so a model made with the no-arg constructor and never
 * filled reports 0 for numbers, false for flags and null for strings and refuseSetting.
 */
public class UserInfoModel implements Parcelable{
    /**
     * Parcelled with writeLong and readLong, the same as roomId, while the counters and codes
     * below use writeInt and readInt.
     */
    private long userId;
    private int status;//用户状态
    private String nickName;//nickName
    private String userIcon;//head
    private String maskPhone;
    private String birthday;
    private int showBirthday;
    private String regionFullName;
    /**
     * Parcelled right after showBirthday and before regionFullName, which is not the declaration
     * order; the write and read sides both follow the parcel order.
     */
    private int sex;//0保密1男2女
    private int cityCode;//城市代码
    private int nationCode;//国家代码
    private int provinceCode;//省级代码
    private String lastOnlineTime;//最后在线时间
    private String addTime;
    private int followMeNum;//粉丝数
    private int myFollowNum;//关注数
    private int liveInMyFollow;//我的关注是否正在直播
    private int reads;//阅读数
    private int completeRate;//资料完成率
    private String constellation;//星座
    /**
     * Like isBan and verified, this flag goes into the parcel as a single byte rather than as an
     * int.
     */
    private boolean hasBindPhone;//是否已绑定手机
    private int isPresident;//isPresident 0普通用户 1主播
    private int isAnchor; // status=1不需要申请，0：需要申请
    private boolean isBan; // 是否禁止进房
    private boolean verified; // 是否通过实名制认证
    private int anchorReviewStatus; // 主播审核状态 2审核中,0审核通过
    /**
     * May be null, because writeParcelable and readParcelable carry a null reference through the
     * parcel and give back null.
     */
    private RefuseSetting refuseSetting;
    /**
     * Latitude and longitude are kept as text, and nothing in this class parses them or checks
     * their range.
     */
    private String latitude;
    private String longitude;/*经纬度*/

    private String token;
    private String msg;

    /**
     * Like userId, this is read and written as a long.
     */
    private long roomId;//roomid最新直播间
    private int isFollow;//是否关注1是，0否

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getMaskPhone() {
        return maskPhone;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getShowBirthday() {
        return showBirthday;
    }

    public void setShowBirthday(int showBirthday) {
        this.showBirthday = showBirthday;
    }

    public String getRegionFullName() {
        return regionFullName;
    }

    public void setRegionFullName(String regionFullName) {
        this.regionFullName = regionFullName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getNationCode() {
        return nationCode;
    }

    public void setNationCode(int nationCode) {
        this.nationCode = nationCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getFollowMeNum() {
        return followMeNum;
    }

    public void setFollowMeNum(int followMeNum) {
        this.followMeNum = followMeNum;
    }

    public int getMyFollowNum() {
        return myFollowNum;
    }

    public void setMyFollowNum(int myFollowNum) {
        this.myFollowNum = myFollowNum;
    }

    public int getLiveInMyFollow() {
        return liveInMyFollow;
    }

    public void setLiveInMyFollow(int liveInMyFollow) {
        this.liveInMyFollow = liveInMyFollow;
    }

    public int getReads() {
        return reads;
    }

    public void setReads(int reads) {
        this.reads = reads;
    }

    public int getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(int completeRate) {
        this.completeRate = completeRate;
    }

    public String getConstellation() {
        return constellation;
    }

    /**
     * This one-argument overload stores the given value in constellation and returns nothing;
     * apart from unparcelling, it is the only code here that changes that field.
     */
    public void getConstellation(String constellation) {
        this.constellation = constellation;
    }

    public boolean isHasBindPhone() {
        return hasBindPhone;
    }

    public void setHasBindPhone(boolean hasBindPhone) {
        this.hasBindPhone = hasBindPhone;
    }

    public int getIsPresident() {
        return isPresident;
    }

    public void setIsPresident(int isPresident) {
        this.isPresident = isPresident;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public boolean isBan() {
        return isBan;
    }

    /**
     * Writes the isBan field, which the isBan() getter reads back.
     */
    public void setBan(boolean ban) {
        isBan = ban;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getAnchorReviewStatus() {
        return anchorReviewStatus;
    }

    public void setAnchorReviewStatus(int anchorReviewStatus) {
        this.anchorReviewStatus = anchorReviewStatus;
    }

    public RefuseSetting getRefuseSetting() {
        return refuseSetting;
    }

    public void setRefuseSetting(RefuseSetting refuseSetting) {
        this.refuseSetting = refuseSetting;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
    /**
     * Declared explicitly because the class also declares the Parcel constructor, and without it
     * Java would give the class no no-argument constructor.
     */
    public UserInfoModel() {
    }


    /**
     * Returning 0 tells the framework that the parcelled form holds no file descriptors;
     * RefuseSetting returns the same value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeInt(this.status);
        dest.writeString(this.nickName);
        dest.writeString(this.userIcon);
        dest.writeString(this.maskPhone);
        dest.writeString(this.birthday);
        dest.writeInt(this.showBirthday);
        dest.writeInt(this.sex);
        dest.writeString(this.regionFullName);
        dest.writeInt(this.cityCode);
        dest.writeInt(this.nationCode);
        dest.writeInt(this.provinceCode);
        dest.writeString(this.lastOnlineTime);
        dest.writeString(this.addTime);
        dest.writeInt(this.followMeNum);
        dest.writeInt(this.myFollowNum);
        dest.writeInt(this.liveInMyFollow);
        dest.writeInt(this.reads);
        dest.writeInt(this.completeRate);
        dest.writeString(this.constellation);
        // Writes 1 for true and 0 for false; the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.hasBindPhone ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isPresident);
        dest.writeInt(this.isAnchor);
        dest.writeByte(this.isBan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeInt(this.anchorReviewStatus);
        // Writes RefuseSetting's class name and then its own two flag bytes, passing flags through
        // unchanged.
        dest.writeParcelable(this.refuseSetting, flags);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.token);
        dest.writeString(this.msg);
        // roomId and isFollow come last, so a new field appended here must also be read last in
        // the constructor.
        dest.writeLong(this.roomId);
        dest.writeInt(this.isFollow);
    }

    /**
     * Rebuilds a model from data written by writeToParcel, reading from the parcel's current
     * position. Only CREATOR calls it in this class.
     */
    protected UserInfoModel(Parcel in) {
        this.userId = in.readLong();
        this.status = in.readInt();
        this.nickName = in.readString();
        this.userIcon = in.readString();
        this.maskPhone = in.readString();
        this.birthday = in.readString();
        this.showBirthday = in.readInt();
        // Read before regionFullName to mirror the write order, even though the fields are
        // declared the other way round.
        this.sex = in.readInt();
        this.regionFullName =in.readString();
        this.cityCode = in.readInt();
        this.nationCode = in.readInt();
        this.provinceCode = in.readInt();
        this.lastOnlineTime = in.readString();
        this.addTime = in.readString();
        this.followMeNum = in.readInt();
        this.myFollowNum = in.readInt();
        this.liveInMyFollow = in.readInt();
        this.reads = in.readInt();
        this.completeRate = in.readInt();
        this.constellation = in.readString();
        // Any nonzero byte becomes true, so a written 1 comes back as true and a 0 as false.
        this.hasBindPhone = in.readByte() != 0;
        this.isPresident = in.readInt();
        this.isAnchor = in.readInt();
        this.isBan = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this.anchorReviewStatus = in.readInt();
        // Passes RefuseSetting's class loader so that the class name stored by writeParcelable can
        // be resolved to the nested class and its CREATOR.
        this.refuseSetting = in.readParcelable(RefuseSetting.class.getClassLoader());
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.token = in.readString();
        this.msg = in.readString();
        this.roomId = in.readLong();
        this.isFollow =in.readInt();
    }

    /**
     * The framework looks up this public static field by the name CREATOR when unparcelling.
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    /**
     * Builds one line of name=value pairs for logs, with string values wrapped in single quotes.
     * RefuseSetting does not override toString, so refuseSetting prints as the default class name
     * and hash, or as null.
     */
    @Override
    public String toString() {
        return "UserInfoModel{" +
                "userId=" + userId +
                ", status=" + status +
                ", nickName='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", maskPhone='" + maskPhone + '\'' +
                ", birthday='" + birthday + '\'' +
                ", showBirthday=" + showBirthday +
                ", sex=" + sex +
                ", regionFullName='" + regionFullName + '\'' +
                ", cityCode=" + cityCode +
                ", nationCode=" + nationCode +
                ", provinceCode=" + provinceCode +
                ", lastOnlineTime='" + lastOnlineTime + '\'' +
                ", addTime='" + addTime + '\'' +
                ", followMeNum=" + followMeNum +
                ", myFollowNum=" + myFollowNum +
                ", liveInMyFollow=" + liveInMyFollow +
                ", reads=" + reads +
                ", completeRate=" + completeRate +
                ", hasBindPhone=" + hasBindPhone +
                ", isPresident=" + isPresident +
                ", isAnchor=" + isAnchor +
                ", isBan=" + isBan +
                ", verified=" + verified +
                ", anchorReviewStatus=" + anchorReviewStatus +
                ", refuseSetting=" + refuseSetting +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", token='" + token + '\'' +
                ", msg='" + msg + '\'' +
                ", roomId=" + roomId +
                ", isFollow=" + isFollow +
                '}';
    }

    /**
     * A nested pair of refusal switches, held in refuseSetting and parcelled inside UserInfoModel.
     * Because it is static, it holds no reference to an enclosing UserInfoModel and can be created
     * on its own.
     */
    public static class RefuseSetting implements Parcelable {

        /**
         * refuseAnyRequest : false
         * refuseRandomMatch : false
         */

        private boolean refuseAnyRequest;
        /**
         * Both switches start as false until a setter or the Parcel constructor changes them.
         */
        private boolean refuseRandomMatch;

        public boolean isRefuseAnyRequest() {
            return refuseAnyRequest;
        }

        public void setRefuseAnyRequest(boolean refuseAnyRequest) {
            this.refuseAnyRequest = refuseAnyRequest;
        }

        public boolean isRefuseRandomMatch() {
            return refuseRandomMatch;
        }

        public void setRefuseRandomMatch(boolean refuseRandomMatch) {
            this.refuseRandomMatch = refuseRandomMatch;
        }

        /**
         * Declared explicitly because the Parcel constructor would otherwise be the only
         * constructor.
         */
        public RefuseSetting() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes two single bytes in a fixed order, refuseAnyRequest first; the Parcel
            // constructor reads them back in the same order.
            dest.writeByte(this.refuseAnyRequest ? (byte) 1 : (byte) 0);
            dest.writeByte(this.refuseRandomMatch ? (byte) 1 : (byte) 0);
        }

        /**
         * Reached through CREATOR, including when UserInfoModel's constructor calls readParcelable
         * for this class.
         */
        protected RefuseSetting(Parcel in) {
            this.refuseAnyRequest = in.readByte() != 0;
            this.refuseRandomMatch = in.readByte() != 0;
        }

        /**
         * The framework looks up this field by name; it builds each instance through the protected
         * Parcel constructor.
         */
        public static final Creator<RefuseSetting> CREATOR = new Creator<RefuseSetting>() {
            @Override
            public RefuseSetting createFromParcel(Parcel source) {
                return new RefuseSetting(source);
            }

            @Override
            public RefuseSetting[] newArray(int size) {
                return new RefuseSetting[size];
            }
        };
    }
}
