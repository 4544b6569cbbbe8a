// Stand-in for Tencent LiteAV's TXLivePlayer: plays nothing; after startPlay it reports PLAY_EVT_PLAY_BEGIN and
// PLAY_EVT_RCV_FIRST_I_FRAME on the main thread. reportPlayEvent/reportNetStatus send what a stream would send later.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private static final List<TXLivePlayer> PLAYING = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private String playUrl;
    private int renderMode;
    private int renderRotation;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    /** The players that are playing now, oldest start first. */
    public static List<TXLivePlayer> playing() {
        synchronized (PLAYING) {
            return new ArrayList<>(PLAYING);
        }
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playing = true;
        synchronized (PLAYING) {
            PLAYING.remove(this);
            PLAYING.add(this);
        }
        reportPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        reportPlayEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        synchronized (PLAYING) {
            PLAYING.remove(this);
        }
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** Hands an event to the play listener on the main thread, as the stream would (e.g. PLAY_EVT_PLAY_END). */
    public void reportPlayEvent(int event, Bundle param) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(event, param);
            }
        });
    }

    /** Hands a network status (NET_STATUS_NET_SPEED, NET_STATUS_VIDEO_BITRATE) to the play listener on the main thread. */
    public void reportNetStatus(Bundle status) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNetStatus(status);
            }
        });
    }
}
