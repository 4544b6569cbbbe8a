// Stand-in for Tencent TRTC's TRTCCloud: sends and receives no media. It keeps the room state and reports the events
// callers wait for on the main thread: onEnterRoom after enterRoom, the first local video/audio frame once in the room
// with preview/audio started, onConnectOtherRoom and the other anchor's video after ConnectOtherRoom.
// reportUserVideoAvailable stands for a remote user's video coming or going.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class TRTCCloud {
    private static TRTCCloud instance;
    private static boolean consoleEnabled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TXCloudVideoView localPreview;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean videoFrameSent;
    private boolean audioFrameSent;
    private int audioRoute;
    private String publishingStreamId;
    private TRTCCloudDef.TRTCTranscodingConfig mixConfig;
    private String otherRoomUserId;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public static boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        long start = SystemClock.elapsedRealtime();
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        sendFirstFrames();
    }

    public void exitRoom() {
        roomParams = null;
        videoFrameSent = false;
        audioFrameSent = false;
        otherRoomUserId = null;
        remoteViews.clear();
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localPreview = view;
        sendFirstFrames();
    }

    public void stopLocalPreview() {
        localPreview = null;
    }

    public void startLocalAudio() {
        localAudio = true;
        sendFirstFrames();
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void startPublishing(String streamId, int streamType) {
        publishingStreamId = streamId;
    }

    public void stopPublishing() {
        publishingStreamId = null;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        mixConfig = config;
    }

    /** param is JSON with "roomId" and "userId" of the other room's anchor. */
    public void ConnectOtherRoom(String param) {
        String userId;
        try {
            userId = new JSONObject(param).getString("userId");
        } catch (JSONException e) {
            post(l -> l.onConnectOtherRoom("", -1, e.getMessage()));
            return;
        }
        otherRoomUserId = userId;
        post(l -> l.onConnectOtherRoom(userId, 0, ""));
        post(l -> l.onUserVideoAvailable(userId, true));
    }

    public void DisconnectOtherRoom() {
        if (otherRoomUserId == null) {
            return;
        }
        String userId = otherRoomUserId;
        otherRoomUserId = null;
        remoteViews.remove(userId);
        post(l -> l.onUserVideoAvailable(userId, false));
        post(l -> l.onDisConnectOtherRoom(0, ""));
    }

    /** Tells the listener, on the main thread, that a remote user's video came or went. */
    public void reportUserVideoAvailable(String userId, boolean available) {
        post(l -> l.onUserVideoAvailable(userId, available));
    }

    public TRTCCloudDef.TRTCParams getRoomParams() {
        return roomParams;
    }

    public TXCloudVideoView getLocalPreview() {
        return localPreview;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    public String getPublishingStreamId() {
        return publishingStreamId;
    }

    public TRTCCloudDef.TRTCTranscodingConfig getMixTranscodingConfig() {
        return mixConfig;
    }

    public String getOtherRoomUserId() {
        return otherRoomUserId;
    }

    public Map<String, TXCloudVideoView> getRemoteViews() {
        return new HashMap<>(remoteViews);
    }

    /** An anchor in a room sends its first frames once its preview or audio is started. */
    private void sendFirstFrames() {
        if (roomParams == null || roomParams.role != TRTCCloudDef.TRTCRoleAnchor) {
            return;
        }
        if (localPreview != null && !videoFrameSent) {
            videoFrameSent = true;
            post(l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
        }
        if (localAudio && !audioFrameSent) {
            audioFrameSent = true;
            post(l -> l.onSendFirstLocalAudioFrame());
        }
    }

    /** Runs the event on the main thread for the listener set at that time. */
    private void post(Consumer<TRTCCloudListener> event) {
        handler.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }
}
