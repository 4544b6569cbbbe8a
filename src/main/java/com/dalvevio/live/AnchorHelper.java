/*
 * Keeps process-wide state for the broadcasting side of a live session in a lazily created
 * singleton: a PusherInfoModel plus flags for whether the user is the pushing anchor and whether
 * the live has started. Callers reach it through getInstance and clear it with destroy.
 */
package com.dalvevio.live;

import com.dalvevio.bean.PusherInfoModel;

public class AnchorHelper {


    private static volatile AnchorHelper mInstance;
    private PusherInfoModel pusherInfoModel;
    private boolean isAnchorPusher = false;
    private boolean isStartLive = false;

    /**
     * Double-checked locking; the volatile field makes an instance built inside the lock visible
     * to threads that read it without locking.
     */
    public static AnchorHelper getInstance() {
        if (mInstance == null) {
            synchronized (AnchorHelper.class) {
                if (mInstance == null) {
                    mInstance = new AnchorHelper();
                }
            }
        }

        return mInstance;
    }

    public void destroy() {
        pusherInfoModel = null;
        isAnchorPusher = false;
        isStartLive = false;
        // The next getInstance builds a fresh object, while references obtained earlier still
        // point at this reset one.
        mInstance = null;
    }

    public PusherInfoModel getPusherInfoModel() {
        return pusherInfoModel;
    }

    public void setPusherInfoModel(PusherInfoModel pusherInfoModel) {
        this.pusherInfoModel = pusherInfoModel;
    }

    public boolean isAnchorPusher() {
        return isAnchorPusher;
    }

    public void setAnchorPusher(boolean anchorPusher) {
        isAnchorPusher = anchorPusher;
    }

    public boolean isStartLive() {
        return isStartLive;
    }

    public void setStartLive(boolean startLive) {
        isStartLive = startLive;
    }
}
