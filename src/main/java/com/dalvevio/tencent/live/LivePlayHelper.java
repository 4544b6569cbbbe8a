/*
 * Keeps one lazily built FLV live player behind a singleton, binds it to a video view, and
 * forwards its play events and network status to an optional onNetBusyListener. livePlayer stores
 * the URL and position and starts playback; resetPlay replays with the stored position; onRefresh
 * and destoryPlay stop playback and clear the view's last frame. Every player call goes through
 * getmLivePlayer, so calls made after destroy build a new player.
 */
package com.dalvevio.tencent.live;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;

public class LivePlayHelper {
    private static volatile LivePlayHelper mInstance;
    private final static String TAG = LivePlayHelper.class.getSimpleName();
    private TXLivePlayer mLivePlayer;
    private onNetBusyListener mOnNetBusyListener;
    private TXCloudVideoView mView;
    private String liveUrl;
    private int pos;

    public static LivePlayHelper getInstance() {
        if (mInstance == null) {
            synchronized (LivePlayHelper.class) {
                if (mInstance == null) {
                    mInstance = new LivePlayHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stops the player, drops it with the view, listener, URL and singleton, so the next
     * getInstance builds a fresh helper with no player and no view.
     */
    public void destroy() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
            mLivePlayer = null;
        }
        mView = null;
        mOnNetBusyListener = null;
        liveUrl = null;
        mInstance = null;
    }

    /**
     * Builds the player on the first call, with cache time auto-adjusted between 1 and 5 seconds,
     * full-fill rendering and portrait rotation. Later calls return that same player until destroy
     * clears it.
     */
    public TXLivePlayer getmLivePlayer() {
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(AppMaster.getInstance().getAppContext());
            TXLivePlayConfig config = new TXLivePlayConfig();
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1f);
            config.setMaxAutoAdjustCacheTime(5f);
            mLivePlayer.setConfig(config);
            mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        }
        return mLivePlayer;
    }


    public void destoryPlay() {
        Log.e(TAG,"destoryPlay--->"+liveUrl);
        // Only a player that is playing is stopped and has its view's last frame cleared;
        // otherwise this method only writes the log line.
        if (getmLivePlayer() != null)
            if (getmLivePlayer().isPlaying()) {
                getmLivePlayer().stopPlay(true);
                if (mView != null) mView.clearLastFrame(true);
            }
    }


    /**
     * Uses the pos from the last livePlayer call, which is 0 if livePlayer has never run. For
     * example, after livePlayer(a, 3), resetPlay(b) plays b with pos 3.
     */
    public void resetPlay(String url) {
        livePlayer(url, pos);
    }

    public void setOnNetBusyListener(onNetBusyListener mOnNetBusyListener) {
        this.mOnNetBusyListener = mOnNetBusyListener;
    }

    public void setPlayView(TXCloudVideoView view) {
        // A null view is ignored and any earlier view stays bound. Otherwise the view is stored
        // for clearLastFrame and attached to the player, creating the player if needed.
        if (view != null) {
            this.mView = view;
            getmLivePlayer().setPlayerView(view);
        }

    }

    public void onRefresh() {
        if (getmLivePlayer() != null)
            if (getmLivePlayer().isPlaying()) {
                getmLivePlayer().stopPlay(true);
                if (mView != null) mView.clearLastFrame(true);
                // Sends onVisibility(false), undoing the true sent on event 2003, but only when
                // this call actually stopped playback.
                if (mOnNetBusyListener != null)
                    mOnNetBusyListener.onVisibility(false);
            }

    }

    public void livePlayer(String url, int pos) {
        liveUrl = url;
        this.pos = pos;
        // Playback starts before the listener is set, and each call installs a new listener
        // object.
        getmLivePlayer().startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        getmLivePlayer().setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Event 2003 sends onVisibility(true). Event 2006 and the error codes below stop
                // playback through onRefresh, with a centered toast for the error codes. All other
                // events are ignored.
                if (event == 2003) {
                    if (mOnNetBusyListener != null)
                        mOnNetBusyListener.onVisibility(true);
                } else if (event == 2006) {
                    onRefresh();
                } else if (event == -2303) {
                    //播放文件不存在
                    ToastUtil.showToastCenter(AppMaster.getInstance().getAppContext(), "播放文件不存在");
                    onRefresh();
                } else if (event == -2306) {
                    //获取点播文件信息失败
                    ToastUtil.showToastCenter(AppMaster.getInstance().getAppContext(), "获取点播文件信息失败");
                    onRefresh();
                } else if (event == -2304 || event == -2303) {
                    //解码失败
                    ToastUtil.showToastCenter(AppMaster.getInstance().getAppContext(), "解码失败");
                    onRefresh();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
                int netSpeed = status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED);
                int bitrate = status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
                if (mOnNetBusyListener != null) {
                    // Only a speed above 50 counts as normal: 51 gives onNormal, while 50 or less
                    // gives onBusy.
                    if (netSpeed > 50) {
                        mOnNetBusyListener.onNormal();
                    } else {
                        mOnNetBusyListener.onBusy();
                    }
                }


            }
        });

    }

    /**
     * Unlike onRefresh, this stops without checking isPlaying, without clearing the view and
     * without notifying the listener.
     */
    public void stop() {
        getmLivePlayer().stopPlay(true);
    }

    public boolean isPlaying() {
        return getmLivePlayer().isPlaying();
    }


    public interface onNetBusyListener {
        void onBusy();

        void onNormal();

        void onVisibility(boolean visibility);
    }
}
