/*
 * Holds the fields of a PK message: requester, responder and current user info, two user ids and
 * two values, two end timestamps, two counters, two assist lists, process entries, and optional
 * game-over, buff and animation objects. Callers fill and read it through the setters and getters,
 * and toString prints every field. To pass it between Android components, writeToParcel writes the
 * superclass fields first and then each field in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order.
 */
package com.dalvevio.netty.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevio.netty.client.bean.pk.PKAnimate;
import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.netty.client.bean.pk.PkBuff;
import com.dalvevio.netty.client.bean.pk.PkGameOver;
import com.dalvevio.bean.mcu.McuPK.PkProcesses;

import java.util.List;

public class PKIngMessage extends BaseMessage {

    private int scene;
    private PKUserInfo requester;
    private PKUserInfo responder;
    private long pkUserId;
    private long userVal;
    private long pkUserVal;
    /**
     * Timestamps are carried exactly as received; nothing in this class compares them to the clock
     * or converts their unit.
     */
    private long pkEndTimestamp;
    private long punishEndTimestamp;
    private int startCounts;
    private int countsToNewRound;
    /**
     * The list setters and getters store and return the same list reference, so a caller that
     * changes a list after setting it also changes this message.
     */
    private List<PKUserInfo> assists;
    private List<PKUserInfo> pkAssists;
    private List<PkProcesses> processes;
    private PkGameOver gameOver;
    private long toUserId;
    private PKUserInfo userInfo;
    private PkBuff buff;
    private PKAnimate animate;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public PKUserInfo getRequester() {
        return requester;
    }

    public void setRequester(PKUserInfo requester) {
        this.requester = requester;
    }

    public PKUserInfo getResponder() {
        return responder;
    }

    public void setResponder(PKUserInfo responder) {
        this.responder = responder;
    }

    public long getPkUserId() {
        return pkUserId;
    }

    public void setPkUserId(long pkUserId) {
        this.pkUserId = pkUserId;
    }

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

    public long getPkEndTimestamp() {
        return pkEndTimestamp;
    }

    public void setPkEndTimestamp(long pkEndTimestamp) {
        this.pkEndTimestamp = pkEndTimestamp;
    }

    public long getPunishEndTimestamp() {
        return punishEndTimestamp;
    }

    public void setPunishEndTimestamp(long punishEndTimestamp) {
        this.punishEndTimestamp = punishEndTimestamp;
    }

    public int getStartCounts() {
        return startCounts;
    }

    public void setStartCounts(int startCounts) {
        this.startCounts = startCounts;
    }

    public int getCountsToNewRound() {
        return countsToNewRound;
    }

    public void setCountsToNewRound(int countsToNewRound) {
        this.countsToNewRound = countsToNewRound;
    }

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

    public List<PkProcesses> getProcesses() {
        return processes;
    }

    public void setProcesses(List<PkProcesses> processes) {
        this.processes = processes;
    }

    public PkGameOver getGameOver() {
        return gameOver;
    }

    public void setGameOver(PkGameOver gameOver) {
        this.gameOver = gameOver;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public PKUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PKUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public PkBuff getBuff() {
        return buff;
    }

    public void setBuff(PkBuff buff) {
        this.buff = buff;
    }

    public PKAnimate getAnimate() {
        return animate;
    }

    public void setAnimate(PKAnimate animate) {
        this.animate = animate;
    }

    /**
     * Leaves every primitive at 0 and every reference null, which is also what a receiver sees for
     * any field the sender never set.
     */
    public PKIngMessage() {
    }

    /**
     * Nested objects print through their own toString, and any unset reference prints as null.
     */
    @Override
    public String toString() {
        return "PKIngMessage{" +
                "scene=" + scene +
                ", requester=" + requester +
                ", responder=" + responder +
                ", pkUserId=" + pkUserId +
                ", userVal=" + userVal +
                ", pkUserVal=" + pkUserVal +
                ", pkEndTimestamp=" + pkEndTimestamp +
                ", punishEndTimestamp=" + punishEndTimestamp +
                ", startCounts=" + startCounts +
                ", countsToNewRound=" + countsToNewRound +
                ", assists=" + assists +
                ", pkAssists=" + pkAssists +
                ", processes=" + processes +
                ", gameOver=" + gameOver +
                ", toUserId=" + toUserId +
                ", userInfo=" + userInfo +
                ", buff=" + buff +
                ", animate=" + animate +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before reading
        // anything here.
        super.writeToParcel(dest, flags);
        // Each write has a matching read at the same position in the Parcel constructor.
        // Inserting, removing or reordering one side without the other shifts every later read
        // onto the wrong bytes.
        dest.writeInt(this.scene);
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null reference, so an absent requester or responder comes back as null.
        dest.writeParcelable(this.requester, flags);
        dest.writeParcelable(this.responder, flags);
        dest.writeLong(this.pkUserId);
        dest.writeLong(this.userVal);
        dest.writeLong(this.pkUserVal);
        dest.writeLong(this.pkEndTimestamp);
        dest.writeLong(this.punishEndTimestamp);
        dest.writeInt(this.startCounts);
        dest.writeInt(this.countsToNewRound);
        // writeTypedList writes the element count and then each element without its class name, so
        // the reader must supply the element CREATOR. A null list is written as count -1 and read
        // back as null, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.assists);
        dest.writeTypedList(this.pkAssists);
        dest.writeTypedList(this.processes);
        dest.writeParcelable(this.gameOver, flags);
        // toUserId sits between gameOver and userInfo in the stream, so its readLong must stay
        // between those two reads.
        dest.writeLong(this.toUserId);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.buff, flags);
        dest.writeParcelable(this.animate, flags);
    }

    protected PKIngMessage(Parcel in) {
        super(in);
        this.scene = in.readInt();
        // The class loader resolves the class name that writeParcelable stored ahead of the
        // object's contents.
        this.requester = in.readParcelable(PKUserInfo.class.getClassLoader());
        this.responder = in.readParcelable(PKUserInfo.class.getClassLoader());
        this.pkUserId = in.readLong();
        this.userVal = in.readLong();
        this.pkUserVal = in.readLong();
        this.pkEndTimestamp = in.readLong();
        this.punishEndTimestamp = in.readLong();
        this.startCounts = in.readInt();
        this.countsToNewRound = in.readInt();
        // Lists are rebuilt with the element CREATORs because writeTypedList stored no class
        // names.
        this.assists = in.createTypedArrayList(PKUserInfo.CREATOR);
        this.pkAssists = in.createTypedArrayList(PKUserInfo.CREATOR);
        this.processes = in.createTypedArrayList(PkProcesses.CREATOR);
        this.gameOver = in.readParcelable(PkGameOver.class.getClassLoader());
        this.toUserId = in.readLong();
        this.userInfo = in.readParcelable(PKUserInfo.class.getClassLoader());
        this.buff = in.readParcelable(PkBuff.class.getClassLoader());
        this.animate = in.readParcelable(PKAnimate.class.getClassLoader());
    }

    /**
     * Returning 0 declares that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PKIngMessage> CREATOR = new Parcelable.Creator<PKIngMessage>() {
        @Override
        public PKIngMessage createFromParcel(Parcel in) {
            return new PKIngMessage(in);
        }

        @Override
        public PKIngMessage[] newArray(int size) {
            return new PKIngMessage[size];
        }
    };
}
