/*
 * Holds five int settings, named for audio, video, anyone, fans and friend, and makes them
 * Parcelable as five consecutive ints. writeToParcel and the Parcel constructor use the same
 * order: openAudio, openForAnyone, openForFans, openForFriend, openVideo. CREATOR calls that
 * constructor.
 */
package com.dalvevio.bean.mcu;

import android.os.Parcel;
import android.os.Parcelable;

public class McuSetting implements Parcelable {
    private int openAudio;
    private int openForAnyone;
    private int openForFans;
    private int openForFriend;
    private int openVideo;

    public int getOpenAudio() {
        return openAudio;
    }

    public void setOpenAudio(int openAudio) {
        this.openAudio = openAudio;
    }

    public int getOpenForAnyone() {
        return openForAnyone;
    }

    public void setOpenForAnyone(int openForAnyone) {
        this.openForAnyone = openForAnyone;
    }

    public int getOpenForFans() {
        return openForFans;
    }

    public void setOpenForFans(int openForFans) {
        this.openForFans = openForFans;
    }

    public int getOpenForFriend() {
        return openForFriend;
    }

    public void setOpenForFriend(int openForFriend) {
        this.openForFriend = openForFriend;
    }

    public int getOpenVideo() {
        return openVideo;
    }

    public void setOpenVideo(int openVideo) {
        this.openVideo = openVideo;
    }

    /**
     * Leaves all five ints at 0 until the setters run.
     */
    public McuSetting() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five values are ints, so reordering only one side would not fail but would silently
        // move values. For example, a reader that began with openVideo would put the openAudio
        // value of 1 into openVideo.
        dest.writeInt(this.openAudio);
        dest.writeInt(this.openForAnyone);
        dest.writeInt(this.openForFans);
        dest.writeInt(this.openForFriend);
        dest.writeInt(this.openVideo);
    }

    /**
     * Reads the five ints back in exactly the order they were written.
     */
    protected McuSetting(Parcel in) {
        this.openAudio = in.readInt();
        this.openForAnyone = in.readInt();
        this.openForFans = in.readInt();
        this.openForFriend = in.readInt();
        this.openVideo = in.readInt();
    }

    public static final Parcelable.Creator<McuSetting> CREATOR = new Parcelable.Creator<McuSetting>() {
        @Override
        public McuSetting createFromParcel(Parcel source) {
            return new McuSetting(source);
        }

        @Override
        public McuSetting[] newArray(int size) {
            return new McuSetting[size];
        }
    };
}
