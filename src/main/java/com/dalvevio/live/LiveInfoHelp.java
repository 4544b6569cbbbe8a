/*
 * Keeps shared state for the viewing side of a live room in a lazily created singleton: the anchor
 * and room models, the URL now playing, and a list position, data list and source value that
 * floatViewHistory stores together. Identity checks compare a user id with the logged-in id read
 * from SP or with the room's anchor id. The follow state is read from and written into the room
 * model's FollowInfoBean in place. Nothing here clears the state, so values stay until
 * overwritten.
 */
package com.dalvevio.live;

import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.AnchorInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;

import java.util.ArrayList;

public class LiveInfoHelp {
    private static volatile LiveInfoHelp mInstance;

    private AnchorInfoModel mAnchorInfoModel;
    private RoomInfoModel roomInfoModel;

    private int mCurrentPosition;
    private ArrayList mInitDataList;
    private int mSource;
    private String currentUrl; //当前播放的链接

    /**
     * Same double-checked locking as AnchorHelper; volatile makes the instance built under the
     * lock visible to threads that skip the lock.
     */
    public static LiveInfoHelp getInstance() {
        if (mInstance == null) {
            synchronized (LiveInfoHelp.class) {
                if (mInstance == null) {
                    mInstance = new LiveInfoHelp();
                }
            }
        }

        return mInstance;
    }

    public void setAnchorInfoModel(AnchorInfoModel mAnchorInfoModel) {
        this.mAnchorInfoModel = mAnchorInfoModel;
    }

    public AnchorInfoModel getAnchorInfoModel() {
        return this.mAnchorInfoModel;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }

    public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public ArrayList getmInitDataList() {
        return mInitDataList;
    }

    public void setmInitDataList(ArrayList mInitDataList) {
        this.mInitDataList = mInitDataList;
    }

    public int getmSource() {
        return mSource;
    }

    public void setmSource(int mSource) {
        this.mSource = mSource;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Stores all three list values in one call; their separate setters can still change any one of
     * them alone.
     */
    public void floatViewHistory(int mCurrentPosition, ArrayList mInitDataList, int mSource) {
        this.mCurrentPosition = mCurrentPosition;
        this.mInitDataList = mInitDataList;
        this.mSource = mSource;
    }

    /**
     * Static, so it needs no instance. The stored id is a long turned into its decimal text, e.g.
     * 10023L becomes "10023", then compared exactly with userId. With nothing stored the default
     * 0L gives "0", so only the id "0" would match.
     */
    public static boolean isMe(String userId) {
        if (StringUtil.isEmptyOrNullStr(userId)) {
            return false;
        }
        if (userId.equals(SP.readLong("dalvevio_userId", 0L) + "")) {
            return true;
        }
        return false;
    }

    /**
     * True only when a room model with anchor info is loaded and its anchor id equals userId; any
     * missing piece gives false.
     */
    public boolean isAnchor(String userId) {
        if (StringUtil.isEmptyOrNullStr(userId)) {
            return false;
        }
        if (this.roomInfoModel == null) {
            return false;
        }
        AnchorInfoBean anchorInfoBean = roomInfoModel.getAnchorInfo();
        if (anchorInfoBean == null) {
            return false;
        }
        if (userId.equals(anchorInfoBean.getAnchorId())) {
            return true;
        }
        return false;
    }

    public boolean isFollowed() {
        if (this.roomInfoModel == null) {
            return false;
        }
        RoomInfoModel.FollowInfoBean followInfoBean = this.roomInfoModel.getFollowInfo();
        if (followInfoBean == null) {
            return false;
        }
        // Only the value 1 counts as followed; every other number reads as not followed.
        if (followInfoBean.getIsFollow() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing while no room model or follow info is loaded, so the change is lost. It writes
     * 1 or 0, the same values isFollowed checks.
     */
    public void updateFollowedState(boolean isFollowed) {
        if (this.roomInfoModel == null) {
            return;
        }
        RoomInfoModel.FollowInfoBean followInfoBean = this.roomInfoModel.getFollowInfo();
        if (followInfoBean == null) {
            return;
        }
        followInfoBean.setIsFollow(isFollowed ? 1 : 0);
    }
}
