package com.dalvevio.match;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.SP;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.match.listener.MatchViewListener;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * The running voice match: the match screen's listener, the matched message, the TRTC audio call,
 * and the pause flag (SP "isPauseMatch") that blocks going live, mic-link and PK while a match is
 * put up.
 */
public class MatchHelper {

    private volatile static MatchHelper mInstance;
    private MatchViewListener matchViewListener;
    private AudioMatchSuccessMessage matchSuccessMessage;
    private long matchStartTime;
    private TRTCCloud trtcCloud;

    public static MatchHelper getInstance() {
        if (mInstance == null) {
            synchronized (MatchHelper.class) {
                if (mInstance == null) {
                    mInstance = new MatchHelper();
                }
            }
        }
        return mInstance;
    }

    public MatchViewListener getMatchViewListener() {
        return matchViewListener;
    }

    public void setMatchViewListener(MatchViewListener matchViewListener) {
        this.matchViewListener = matchViewListener;
    }

    public AudioMatchSuccessMessage getMatchSuccessMessage() {
        return matchSuccessMessage;
    }

    /**
     * A new match starts the call's time; setting the running one again keeps it.
     */
    public void setMatchSuccessMessage(AudioMatchSuccessMessage matchSuccessMessage) {
        if (matchSuccessMessage != this.matchSuccessMessage) {
            matchStartTime = System.currentTimeMillis();
        }
        this.matchSuccessMessage = matchSuccessMessage;
    }

    /**
     * Whole seconds the running match has lasted.
     */
    public int getMatchSeconds() {
        return (int) ((System.currentTimeMillis() - matchStartTime) / 1000);
    }

    public void setPauseMatch(boolean pauseMatch) {
        SP.apply("isPauseMatch", pauseMatch);
    }

    /**
     * Enters the TRTC room the match names and opens the microphone.
     */
    public void trtcCloudHelper(AudioMatchSuccessMessage message) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = Integer.parseInt(message.sdkAppId);
        params.userSig = message.userSig;
        params.userId = DalvevioLogin.getUserId() + "";
        params.roomId = Integer.parseInt(message.tencentChatRoomId);
        trtcCloud = TRTCCloud.sharedInstance(AppMaster.getInstance().getAppContext());
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        trtcCloud.startLocalAudio();
    }

    public void setAudioRoute(boolean speaker) {
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(speaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(mute);
        }
    }

    /**
     * Hangs up: leaves the room and releases the shared TRTC instance.
     */
    public void trtcCloudClose() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
            trtcCloud = null;
            TRTCCloud.destroySharedInstance();
        }
    }

    /**
     * Forgets the finished match.
     */
    public void destroy() {
        matchViewListener = null;
        matchSuccessMessage = null;
    }
}
