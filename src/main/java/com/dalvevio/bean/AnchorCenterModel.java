/*
 * Groups a profile part, a zone part, a rule-break count, a backup image URL and a list of tabs
 * with per-tab statistics, and moves them between Android components as a Parcelable. The four
 * single-object parts are Parcelables and are written one after another with writeParcelable. The
 * tab list goes through writeList, which uses Java serialization because TabListBean and its
 * nested TabSummaryBean are Serializable rather than Parcelable. The outer constructor reads the
 * parts back in exactly the order writeToParcel writes them, so the two must be edited together.
 */
package com.dalvevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorCenterModel implements Parcelable {
    /**
     * anchorInfo : {"userId":1,"nickName":"昵称","userIcon":"头像","sex":0,"totalReceivedGuoLi":"1（暂时记得到时候把属性名改成EN的）总收获国梨","totalFollowMeNum":"1 总粉丝","roomId":"房间编号（火柴号）","isPresident":0}
     * myZone : {"zoneId":1,"hasZone":0,"tip":"提示信息"}
     * breakRuleRecord : {"num":"违规次数（广播台）"}
     * backupImage : {"imageUrl3x5":"3:5备用图（广播台）"}
     * tabList : [{"tabName":"熟人（广播台）","tabDesc":"tab简介（广播台）","tabSummary":{"totalReceivedGuoLi":"总收获国梨","totalFollowMeNum":"总粉丝","newFollowMeNum":"今日新增","userAvgOnlineNum":"单场平均在场人数","receivedGift":"本月收礼榜排名","receivedGuoLi":"本月国梨榜排名"}},{"tabName":"路人（广播台）","tabDesc":"tab简介（广播台）","tabSummary":{"totalReceivedGuoLi":"0","totalFollowMeNum":"0","newFollowMeNum":"0","userAvgOnlineNum":"20","receivedGift":"0","receivedGuoLi":"0"}}]
     */

    private AnchorInfoBean anchorInfo;
    /**
     * Any of these parts may be null. writeParcelable writes a null marker and readParcelable
     * turns it back into null, so null parts survive a round trip.
     */
    private MyZoneBean myZone;
    private BreakRuleRecordBean breakRuleRecord;
    private BackupImageBean backupImage;
    /**
     * After unparcelling, this is always a non-null ArrayList, because the constructor creates one
     * before filling it.
     */
    private List<TabListBean> tabList;

    public AnchorInfoBean getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfoBean anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public MyZoneBean getMyZone() {
        return myZone;
    }

    public void setMyZone(MyZoneBean myZone) {
        this.myZone = myZone;
    }

    public BreakRuleRecordBean getBreakRuleRecord() {
        return breakRuleRecord;
    }

    public void setBreakRuleRecord(BreakRuleRecordBean breakRuleRecord) {
        this.breakRuleRecord = breakRuleRecord;
    }

    public BackupImageBean getBackupImage() {
        return backupImage;
    }

    public void setBackupImage(BackupImageBean backupImage) {
        this.backupImage = backupImage;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * In this part the totals totalReceivedGuoLi and totalFollowMeNum are Strings, while the same
     * names in TabSummaryBean are ints. Code that compares or adds them must convert.
     */
    public static class AnchorInfoBean implements  Parcelable{
        /**
         * userId : 1
         * nickName : 昵称
         * userIcon : 头像
         * sex : 0
         * totalReceivedGuoLi : 1（暂时记得到时候把属性名改成EN的）总收获国梨
         * totalFollowMeNum : 1 总粉丝
         * roomId : 房间编号（火柴号）
         * isPresident : 0
         */

        private int userId;
        private String nickName;
        private String userIcon;
        private int sex;
        private String totalReceivedGuoLi;
        private String totalFollowMeNum;
        private String roomId;
        private int isPresident;
        /**
         * anchorId is a String, separate from the int userId, and it is parcelled last.
         */
        private String anchorId;

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getIsPresident() {
            return isPresident;
        }

        public void setIsPresident(int isPresident) {
            this.isPresident = isPresident;
        }

        public String getTotalReceivedGuoLi() {
            return totalReceivedGuoLi;
        }

        public void setTotalReceivedGuoLi(String totalReceivedGuoLi) {
            this.totalReceivedGuoLi = totalReceivedGuoLi;
        }

        public String getTotalFollowMeNum() {
            return totalFollowMeNum;
        }

        public void setTotalFollowMeNum(String totalFollowMeNum) {
            this.totalFollowMeNum = totalFollowMeNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is userId, nickName, userIcon, totalReceivedGuoLi, totalFollowMeNum,
            // roomId, isPresident, sex, anchorId. Sex comes after isPresident rather than in field
            // order, and the constructor below must read in this same sequence.
            dest.writeInt(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.userIcon);
            dest.writeString(this.totalReceivedGuoLi);
            dest.writeString(this.totalFollowMeNum);
            dest.writeString(this.roomId);
            dest.writeInt(this.isPresident);
            dest.writeInt(this.sex);
            dest.writeString(this.anchorId);
        }

        public AnchorInfoBean() {
        }

        /**
         * A read order that differs from writeToParcel would not throw; it would put values into
         * the wrong fields, for example swapping sex and isPresident, since both are ints.
         */
        protected AnchorInfoBean(Parcel in) {
            this.userId = in.readInt();
            this.nickName = in.readString();
            this.userIcon = in.readString();
            this.totalReceivedGuoLi = in.readString();
            this.totalFollowMeNum = in.readString();
            this.roomId = in.readString();
            this.isPresident = in.readInt();
            this.sex = in.readInt();
            this.anchorId = in.readString();
        }

        /**
         * The outer constructor's readParcelable reaches this CREATOR through the class loader it
         * is given and the class name that writeParcelable recorded.
         */
        public static final Parcelable.Creator<AnchorInfoBean> CREATOR = new Parcelable.Creator<AnchorInfoBean>() {
            @Override
            public AnchorInfoBean createFromParcel(Parcel source) {
                return new AnchorInfoBean(source);
            }

            @Override
            public AnchorInfoBean[] newArray(int size) {
                return new AnchorInfoBean[size];
            }
        };
    }

    /**
     * Zone part: two ints and a tip string, parcelled in field order zoneId, hasZone, tip.
     */
    public static class MyZoneBean implements Parcelable {
        /**
         * zoneId : 1
         * hasZone : 0
         * tip : 提示信息
         */

        private int zoneId;
        private int hasZone;
        private String tip;

        public int getZoneId() {
            return zoneId;
        }

        public void setZoneId(int zoneId) {
            this.zoneId = zoneId;
        }

        public int getHasZone() {
            return hasZone;
        }

        public void setHasZone(int hasZone) {
            this.hasZone = hasZone;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.zoneId);
            dest.writeInt(this.hasZone);
            dest.writeString(this.tip);
        }

        public MyZoneBean() {
        }

        /**
         * Must mirror writeToParcel: both ints first, then the string.
         */
        protected MyZoneBean(Parcel in) {
            this.zoneId = in.readInt();
            this.hasZone = in.readInt();
            this.tip = in.readString();
        }

        public static final Creator<MyZoneBean> CREATOR = new Creator<MyZoneBean>() {
            @Override
            public MyZoneBean createFromParcel(Parcel source) {
                return new MyZoneBean(source);
            }

            @Override
            public MyZoneBean[] newArray(int size) {
                return new MyZoneBean[size];
            }
        };
    }

    /**
     * The count is kept as a String, so it is parcelled with writeString and may be null on both
     * sides.
     */
    public static class BreakRuleRecordBean implements Parcelable {
        /**
         * num : 违规次数（广播台）
         */

        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.num);
        }

        public BreakRuleRecordBean() {
        }

        protected BreakRuleRecordBean(Parcel in) {
            this.num = in.readString();
        }

        public static final Parcelable.Creator<BreakRuleRecordBean> CREATOR = new Parcelable.Creator<BreakRuleRecordBean>() {
            @Override
            public BreakRuleRecordBean createFromParcel(Parcel source) {
                return new BreakRuleRecordBean(source);
            }

            @Override
            public BreakRuleRecordBean[] newArray(int size) {
                return new BreakRuleRecordBean[size];
            }
        };
    }

    /**
     * The parcel form of this part is that single URL string, including when it is null.
     */
    public static class BackupImageBean implements Parcelable {
        /**
         * imageUrl3x5 : 3:5备用图（广播台）
         */

        private String imageUrl3x5;

        public String getImageUrl3x5() {
            return imageUrl3x5;
        }

        public void setImageUrl3x5(String imageUrl3x5) {
            this.imageUrl3x5 = imageUrl3x5;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageUrl3x5);
        }

        public BackupImageBean() {
        }

        protected BackupImageBean(Parcel in) {
            this.imageUrl3x5 = in.readString();
        }

        public static final Parcelable.Creator<BackupImageBean> CREATOR = new Parcelable.Creator<BackupImageBean>() {
            @Override
            public BackupImageBean createFromParcel(Parcel source) {
                return new BackupImageBean(source);
            }

            @Override
            public BackupImageBean[] newArray(int size) {
                return new BackupImageBean[size];
            }
        };
    }

    // Serializable so that Parcel.writeList can marshal the tab entries
    public static class TabListBean implements Serializable {
        /**
         * tabName : 熟人（广播台）
         * tabDesc : tab简介（广播台）
         * tabSummary : {"totalReceivedGuoLi":"总收获国梨","totalFollowMeNum":"总粉丝","newFollowMeNum":"今日新增","userAvgOnlineNum":"单场平均在场人数","receivedGift":"本月收礼榜排名","receivedGuoLi":"本月国梨榜排名"}
         */

        private String tabName;
        /**
         * Each field must be Serializable or transient for writeList to serialize a whole tab.
         * tabName and tabDesc are Strings and tabSummary is Serializable. A new field of a
         * non-serializable type would make parcelling fail once it is set.
         */
        private String tabDesc;
        private TabSummaryBean tabSummary;

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public String getTabDesc() {
            return tabDesc;
        }

        public void setTabDesc(String tabDesc) {
            this.tabDesc = tabDesc;
        }

        public TabSummaryBean getTabSummary() {
            return tabSummary;
        }

        public void setTabSummary(TabSummaryBean tabSummary) {
            this.tabSummary = tabSummary;
        }

        /**
         * Static and Serializable, so it is written inside each TabListBean's serialized form. Its
         * six counters are ints and read 0 when never set.
         */
        public static class TabSummaryBean implements Serializable {
            /**
             * totalReceivedGuoLi : 总收获国梨
             * totalFollowMeNum : 总粉丝
             * newFollowMeNum : 今日新增
             * userAvgOnlineNum : 单场平均在场人数
             * receivedGift : 本月收礼榜排名
             * receivedGuoLi : 本月国梨榜排名
             */

            private int totalReceivedGuoLi;
            private int totalFollowMeNum;
            private int newFollowMeNum;
            private int userAvgOnlineNum;
            private int receivedGift;
            private int receivedGuoLi;

            public int getUserAvgOnlineNum() {
                return userAvgOnlineNum;
            }

            public void setUserAvgOnlineNum(int userAvgOnlineNum) {
                this.userAvgOnlineNum = userAvgOnlineNum;
            }

            public int getTotalReceivedGuoLi() {
                return totalReceivedGuoLi;
            }

            public void setTotalReceivedGuoLi(int totalReceivedGuoLi) {
                this.totalReceivedGuoLi = totalReceivedGuoLi;
            }

            public int getTotalFollowMeNum() {
                return totalFollowMeNum;
            }

            public void setTotalFollowMeNum(int totalFollowMeNum) {
                this.totalFollowMeNum = totalFollowMeNum;
            }

            public int getReceivedGuoLi() {
                return receivedGuoLi;
            }

            public void setReceivedGuoLi(int receivedGuoLi) {
                this.receivedGuoLi = receivedGuoLi;
            }

            public int getNewFollowMeNum() {
                return newFollowMeNum;
            }

            public void setNewFollowMeNum(int newFollowMeNum) {
                this.newFollowMeNum = newFollowMeNum;
            }

            public int getReceivedGift() {
                return receivedGift;
            }

            public void setReceivedGift(int receivedGift) {
                this.receivedGift = receivedGift;
            }
        }
    }

    /**
     * Returns 0 because neither this object nor its nested parts hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is anchorInfo, myZone, breakRuleRecord, backupImage, then tabList.
        // writeParcelable also records each part's class name so the reader can find its CREATOR.
        dest.writeParcelable(this.anchorInfo, flags);
        dest.writeParcelable(this.myZone, flags);
        dest.writeParcelable(this.breakRuleRecord, flags);
        dest.writeParcelable(this.backupImage, flags);
        // writeList writes the list's size and then each TabListBean through writeValue, which
        // serializes it because it is Serializable.
        dest.writeList(this.tabList);
    }

    public AnchorCenterModel() {
    }

    protected AnchorCenterModel(Parcel in) {
        // Each readParcelable gets the loader of the class it expects so the recorded class name
        // can be resolved. The reads follow writeToParcel's order exactly.
        this.anchorInfo = in.readParcelable(AnchorInfoBean.class.getClassLoader());
        this.myZone = in.readParcelable(MyZoneBean.class.getClassLoader());
        this.breakRuleRecord = in.readParcelable(BreakRuleRecordBean.class.getClassLoader());
        this.backupImage = in.readParcelable(BackupImageBean.class.getClassLoader());
        // A fresh list is needed because readList appends into the list it is given rather than
        // returning one.
        this.tabList = new ArrayList<TabListBean>();
        in.readList(this.tabList, TabListBean.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name when rebuilding the model from a Parcel, and it
     * passes the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<AnchorCenterModel> CREATOR = new Parcelable.Creator<AnchorCenterModel>() {
        @Override
        public AnchorCenterModel createFromParcel(Parcel source) {
            return new AnchorCenterModel(source);
        }

        @Override
        public AnchorCenterModel[] newArray(int size) {
            // Lets Parcel create a typed array of this model when an array of them is read.
            return new AnchorCenterModel[size];
        }
    };
}
