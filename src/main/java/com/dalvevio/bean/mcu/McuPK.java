/*
 * Bundles one PK state into a single Parcelable tree: a punishment end timestamp, a result of four
 * longs, a wheel war with two user lists, and a list of process entries. Writing walks the tree
 * depth first. McuPK writes its three nested objects with writeParcelable and its process list
 * with writeTypedList, and each nested class then writes its own primitives and strings. Reading
 * mirrors that order through each class's Parcel constructor and static CREATOR. For that reason
 * every write sequence and its matching read sequence must change together.
 */
package com.dalvevio.bean.mcu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Any of the four fields may be null: the no-argument constructor sets none of them, and the
 * Parcel constructor restores null for any that was null when written.
 */
public class McuPK implements Parcelable {
    private PKPunishment punishment;
    private PkResult pkResult;
    private PKWheelWar wheelWar;
    /**
     * Element order survives parcelling, because writeTypedList writes the count and then each
     * element in list order.
     */
    private List<PkProcesses> processes;

    public PKPunishment getPunishment() {
        return punishment;
    }

    public void setPunishment(PKPunishment punishment) {
        this.punishment = punishment;
    }

    public PkResult getPkResult() {
        return pkResult;
    }

    public void setPkResult(PkResult pkResult) {
        this.pkResult = pkResult;
    }

    public PKWheelWar getWheelWar() {
        return wheelWar;
    }

    public void setWheelWar(PKWheelWar wheelWar) {
        this.wheelWar = wheelWar;
    }

    public List<PkProcesses> getProcesses() {
        return processes;
    }

    public void setProcesses(List<PkProcesses> processes) {
        this.processes = processes;
    }


    /**
     * No field here writes a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three nested objects go first, each preceded by its class name. The list follows as
        // a count and inline elements without class names, which is why reading it needs
        // PkProcesses.CREATOR instead of a class loader.
        dest.writeParcelable(this.punishment, flags);
        dest.writeParcelable(this.pkResult, flags);
        dest.writeParcelable(this.wheelWar, flags);
        dest.writeTypedList(this.processes);
    }

    /**
     * Leaves all four fields null until the setters are called.
     */
    public McuPK() {
    }

    /**
     * Must read in the sequence writeToParcel used: punishment, pkResult, wheelWar, then
     * processes. A list written as null by writeTypedList comes back here as null, not as an empty
     * list.
     */
    protected McuPK(Parcel in) {
        this.punishment = in.readParcelable(PKPunishment.class.getClassLoader());
        this.pkResult = in.readParcelable(PkResult.class.getClassLoader());
        this.wheelWar = in.readParcelable(PKWheelWar.class.getClassLoader());
        this.processes = in.createTypedArrayList(PkProcesses.CREATOR);
    }

    /**
     * Framework hook that rebuilds an McuPK from a Parcel by delegating to the protected
     * constructor, and allocates typed arrays when an array of them is parcelled.
     */
    public static final Parcelable.Creator<McuPK> CREATOR = new Parcelable.Creator<McuPK>() {
        @Override
        public McuPK createFromParcel(Parcel source) {
            return new McuPK(source);
        }

        @Override
        public McuPK[] newArray(int size) {
            return new McuPK[size];
        }
    };

    /**
     * Holds a single long whose parcel form is exactly one writeLong, so any added field must be
     * appended to both writeToParcel and the Parcel constructor.
     */
    public static class PKPunishment implements Parcelable {
        private long punishEndTimestamp;

        public long getPunishEndTimestamp() {
            return punishEndTimestamp;
        }

        public void setPunishEndTimestamp(long punishEndTimestamp) {
            this.punishEndTimestamp = punishEndTimestamp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.punishEndTimestamp);
        }

        public PKPunishment() {
        }

        protected PKPunishment(Parcel in) {
            this.punishEndTimestamp = in.readLong();
        }

        /**
         * Lets readParcelable in McuPK rebuild this object once it has resolved the class name
         * written before it.
         */
        public static final Creator<PKPunishment> CREATOR = new Creator<PKPunishment>() {
            @Override
            public PKPunishment createFromParcel(Parcel source) {
                return new PKPunishment(source);
            }

            @Override
            public PKPunishment[] newArray(int size) {
                return new PKPunishment[size];
            }
        };
    }

    /**
     * Holds four longs. status is a long here too, so it round-trips through writeLong and
     * readLong rather than the int calls used for state elsewhere in this file.
     */
    public static class PkResult implements Parcelable {
        private long userVal;
        private long pkUserVal;
        private long status;
        private long pkEndTimestamp;

        public long getUserVal() {
            return userVal;
        }

        public void setUserVal(long userVal) {
            this.userVal = userVal;
        }

        public long getPkUserVal() {
            return pkUserVal;
        }

        public void setPkUserVal(long pkUserVal) {
            this.pkUserVal = pkUserVal;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public long getPkEndTimestamp() {
            return pkEndTimestamp;
        }

        public void setPkEndTimestamp(long pkEndTimestamp) {
            this.pkEndTimestamp = pkEndTimestamp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is userVal, pkUserVal, status, pkEndTimestamp. Because all four are
            // longs, a swap in only one method would raise no error and would silently exchange
            // values. For example, writing pkUserVal before userVal with userVal 5 and pkUserVal 3
            // would read back userVal 3 and pkUserVal 5.
            dest.writeLong(this.userVal);
            dest.writeLong(this.pkUserVal);
            dest.writeLong(this.status);
            dest.writeLong(this.pkEndTimestamp);
        }

        public PkResult() {
        }

        /**
         * Reads the four longs back in write order.
         */
        protected PkResult(Parcel in) {
            this.userVal = in.readLong();
            this.pkUserVal = in.readLong();
            this.status = in.readLong();
            this.pkEndTimestamp = in.readLong();
        }

        public static final Creator<PkResult> CREATOR = new Creator<PkResult>() {
            @Override
            public PkResult createFromParcel(Parcel source) {
                return new PkResult(source);
            }

            @Override
            public PkResult[] newArray(int size) {
                return new PkResult[size];
            }
        };
    }

    /**
     * Holds two lists of PKUserInfo, assists and pkAssists, parcelled back to back as typed lists.
     */
    public static class PKWheelWar implements Parcelable {
        private List<PKUserInfo> assists;
        private List<PKUserInfo> pkAssists;

        public List<PKUserInfo> getAssists() {
            return assists;
        }

        public void setAssists(List<PKUserInfo> assists) {
            this.assists = assists;
        }

        public List<PKUserInfo> getPkAssists() {
            return pkAssists;
        }

        public void setPkAssists(List<PKUserInfo> pkAssists) {
            this.pkAssists = pkAssists;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // assists is written in full before pkAssists. Each list starts with its count, or -1
            // when null, which is how the reader knows where the first list ends. For example, two
            // assists and one pkAssist are written as count 2, two entries, count 1, one entry.
            dest.writeTypedList(this.assists);
            dest.writeTypedList(this.pkAssists);
        }

        public PKWheelWar() {
        }

        /**
         * Reads the lists in the same order: a list written as null comes back null, and an empty
         * list comes back empty.
         */
        protected PKWheelWar(Parcel in) {
            this.assists = in.createTypedArrayList(PKUserInfo.CREATOR);
            this.pkAssists = in.createTypedArrayList(PKUserInfo.CREATOR);
        }

        public static final Creator<PKWheelWar> CREATOR = new Creator<PKWheelWar>() {
            @Override
            public PKWheelWar createFromParcel(Parcel source) {
                return new PKWheelWar(source);
            }

            @Override
            public PKWheelWar[] newArray(int size) {
                return new PKWheelWar[size];
            }
        };
    }

    /**
     * One entry of the processes list, made of two long user ids and an int state.
     */
    public static class PkProcesses implements Parcelable {
        private long userId;
        private long pkUserId;
        private int state;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getPkUserId() {
            return pkUserId;
        }

        public void setPkUserId(long pkUserId) {
            this.pkUserId = pkUserId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is two longs then one int. The reader must call readLong twice before
            // readInt, because the two types take different space in the Parcel.
            dest.writeLong(this.userId);
            dest.writeLong(this.pkUserId);
            dest.writeInt(this.state);
        }

        public PkProcesses() {
        }

        protected PkProcesses(Parcel in) {
            this.userId = in.readLong();
            this.pkUserId = in.readLong();
            this.state = in.readInt();
        }

        /**
         * Used by createTypedArrayList in McuPK to rebuild each element of processes.
         */
        public static final Creator<PkProcesses> CREATOR = new Creator<PkProcesses>() {
            @Override
            public PkProcesses createFromParcel(Parcel source) {
                return new PkProcesses(source);
            }

            @Override
            public PkProcesses[] newArray(int size) {
                return new PkProcesses[size];
            }
        };
    }

    /**
     * A user profile entry inside a wheel-war list. Nine fields travel through the Parcel. sort
     * and killedOrder are reset to 0 whenever an instance is rebuilt from a Parcel.
     */
    public static class PKUserInfo implements Parcelable {
        private long userId;
        private String nickName;
        private String userIcon;
        private int sex;
        private long birthday;
        private String maskPhone;
        private String addTime;
        private boolean hasBindPhone;
        private boolean verified;
        // PK seat order and the order in which the user was knocked out; set on screen, not parcelled.
        private int sort;
        private int killedOrder;

        /**
         * Returns 0 after a Parcel round trip until setSort runs again, because sort is not
         * written.
         */
        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setKilledOrder(int killedOrder) {
            this.killedOrder = killedOrder;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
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

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getMaskPhone() {
            return maskPhone;
        }

        public void setMaskPhone(String maskPhone) {
            this.maskPhone = maskPhone;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public boolean isHasBindPhone() {
            return hasBindPhone;
        }

        public void setHasBindPhone(boolean hasBindPhone) {
            this.hasBindPhone = hasBindPhone;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is userId, nickName, userIcon, sex, birthday, maskPhone, addTime, then the
            // two flags, and the Parcel constructor must match it exactly. writeString accepts
            // null, so a missing nickname or icon comes back as null.
            dest.writeLong(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.userIcon);
            dest.writeInt(this.sex);
            dest.writeLong(this.birthday);
            dest.writeString(this.maskPhone);
            dest.writeString(this.addTime);
            // Each boolean is sent as one byte, 1 for true and 0 for false.
            dest.writeByte(this.hasBindPhone ? (byte) 1 : (byte) 0);
            dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        }

        public PKUserInfo() {
        }

        protected PKUserInfo(Parcel in) {
            this.userId = in.readLong();
            this.nickName = in.readString();
            this.userIcon = in.readString();
            this.sex = in.readInt();
            this.birthday = in.readLong();
            this.maskPhone = in.readString();
            this.addTime = in.readString();
            // Any nonzero byte reads as true, so the 1 written above round-trips to true and 0 to
            // false.
            this.hasBindPhone = in.readByte() != 0;
            this.verified = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in PKWheelWar to rebuild each element of both lists.
         */
        public static final Creator<PKUserInfo> CREATOR = new Creator<PKUserInfo>() {
            @Override
            public PKUserInfo createFromParcel(Parcel source) {
                return new PKUserInfo(source);
            }

            @Override
            public PKUserInfo[] newArray(int size) {
                return new PKUserInfo[size];
            }
        };
    }
}
