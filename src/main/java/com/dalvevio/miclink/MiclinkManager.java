/*
 * Runs one user's TRTC co-hosting session. start enters the room as anchor, previews and publishes
 * local audio and video, and installs a listener. stop tears all of that down and destroys the
 * shared TRTC instance. The listener's callbacks decide when to apply mixed transcoding, when to
 * report readiness through McuApi, and when to open a cross-room connection. The isEnterRoom flag
 * and the otherCreateRoomMessage buffer link connectOtherRoom to the first sent local video frame:
 * a message that arrives before that frame is held until the frame is sent.
 */
package com.dalvevio.miclink;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.dalvevio.api.McuApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuCreateRoomMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦管理类
 */
public class MiclinkManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile MiclinkManager singleton = null;

    public static MiclinkManager getInstance() {
        // 双重锁定，单例存在时，不进入同步代码块
        if (null == singleton) {
            synchronized (MiclinkManager.class) {
                if (null == singleton) {
                    singleton = new MiclinkManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Set true only in onSendFirstLocalVideoFrame. Cleared by start, stop and room2roomConnection,
     * so once a cross-room connection has been requested, later connectOtherRoom calls buffer
     * again.
     */
    private boolean isEnterRoom = false;//是否已推出首帧本地视频
    private TRTCCloud trtcCloud;
    private McuAcceptRequestMessage mcuAcceptRequestMessage;//用户自己的连麦信息
    /**
     * Makes the audio-only readiness path run once per session; stop resets it.
     */
    private boolean isInPush = false;
    /**
     * Holds a create-room message received before the first local video frame. A non-null value
     * makes onSendFirstLocalVideoFrame connect the rooms.
     */
    private McuCreateRoomMessage otherCreateRoomMessage = null;

    /**
     * stop already resets the flags; clearing singleton makes the next getInstance build a fresh
     * manager.
     */
    public void destory() {
        stop();
        isEnterRoom = false;
        isInPush = false;
        mcuAcceptRequestMessage = null;
        otherCreateRoomMessage = null;
        singleton = null;
    }

    public McuAcceptRequestMessage getMcuAcceptRequestMessage() {
        return mcuAcceptRequestMessage;
    }

    public void setMcuAcceptRequestMessage(McuAcceptRequestMessage mcuAcceptRequestMessage) {
        this.mcuAcceptRequestMessage = mcuAcceptRequestMessage;
    }

    public McuCreateRoomMessage getOtherCreateRoomMessage() {
        return otherCreateRoomMessage;
    }

    public void setOtherCreateRoomMessage(McuCreateRoomMessage otherCreateRoomMessage) {
        this.otherCreateRoomMessage = otherCreateRoomMessage;
    }

    /**
     * When the first frame has already been sent, the connection is made at once from the stored
     * accept message, not from the argument. Otherwise the argument is kept so the first-frame
     * callback can connect.
     */
    public void connectOtherRoom(McuCreateRoomMessage message) {
        if (isEnterRoom) {
            room2roomConnection(mcuAcceptRequestMessage);
        } else {
            otherCreateRoomMessage = message;
        }
    }

    /**
     * Does nothing without a live trtcCloud or an otherUser. The request is JSON with roomId and
     * userId, where userId is a string, e.g. user 42 in room 7 gives {"roomId":7,"userId":"42"}.
     * Afterwards it clears isEnterRoom and the buffer so the same connection is not requested
     * again.
     */
    private void room2roomConnection(McuAcceptRequestMessage msg) {
        if (msg == null) return;
        if (trtcCloud != null && msg.otherUser != null) {
            try {
                UserInfoModel userModel = msg.otherUser;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roomId", userModel.getRoomId());
                jsonObject.put("userId", userModel.getUserId() + "");
                Log.e("RTC", "connectOtherRoom--->" + jsonObject.toString());
                trtcCloud.ConnectOtherRoom(jsonObject.toString());
                isEnterRoom = false;
                otherCreateRoomMessage = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * msg must be non-null because its fields are read at once. A message with sdkAppId 0 or an
     * empty userSig leaves every earlier session untouched.
     */
    public void start(McuAcceptRequestMessage msg, TXCloudVideoView selfPreview, TXCloudVideoView otherPreview) {
        if (msg.sdkAppId <= 0 || TextUtils.isEmpty(msg.userSig)) {
            return;
        }
        isEnterRoom = false;
        otherCreateRoomMessage = null;

        // stop must come before msg is stored, because stop sets mcuAcceptRequestMessage to null.
        // It also releases any previous TRTC session.
        stop();
        mcuAcceptRequestMessage = msg;

        TRTCCloudDef.TRTCParams mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = msg.sdkAppId;
        mTRTCParams.userSig = msg.userSig;
        // TRTC takes the numeric login id as its decimal string, e.g. 42 becomes "42".
        mTRTCParams.userId = DalvevioLogin.getUserId() + "";
        mTRTCParams.roomId = msg.getRoomId();
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor;

        Log.e("RTC", msg.toString());

        // A fresh shared instance is fetched because stop destroyed the old one. The listener is
        // attached before enterRoom so that early callbacks are not missed.
        trtcCloud = TRTCCloud.sharedInstance(AppMaster.getInstance().getAppContext());
        listenerCallBack(msg, otherPreview);//监听回调

        //使用房间号进入房间
        trtcCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        TRTCCloud.setConsoleEnabled(true);

        if (selfPreview != null)
            trtcCloud.startLocalPreview(true, selfPreview);
        trtcCloud.startLocalAudio();

        // The local big stream is published under trtcStreamId, turned into a string.
        trtcCloud.startPublishing(String.valueOf(msg.trtcStreamId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * 停止
     */
    public void stop() {
        isEnterRoom = false;
        isInPush = false;
        otherCreateRoomMessage = null;
        mcuAcceptRequestMessage = null;

        // The listener is removed and the reference dropped before the shared instance is
        // destroyed, so no callback reaches this manager afterwards.
        if (trtcCloud != null) {
            trtcCloud.setMixTranscodingConfig(null);
            trtcCloud.stopPublishing();
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.stopAllRemoteView();
            trtcCloud.DisconnectOtherRoom();
            trtcCloud.exitRoom();

            trtcCloud.setListener(null);
            trtcCloud = null;
            TRTCCloud.destroySharedInstance();
        }
    }

    /**
     * msg.encodeConfig must be non-null. The mix always has two inputs, self first and then the
     * other user. A missing layout leaves that input's position and size at TRTCMixUser defaults,
     * and a null otherUser still adds a second, empty input. Nothing is applied when trtcCloud is
     * null.
     */
    private void updateMixingParams(McuAcceptRequestMessage message) {
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = message.sdkAppId;// 腾讯云账号的 appid
        config.streamId = message.cdnStreamId; // 直播流的 streamid

        config.videoWidth = message.encodeConfig.getVideoWidth(); // 视频分辨率的宽度
        config.videoHeight = message.encodeConfig.getVideoHeight(); // 视频分辨率的高度
        config.videoGOP = message.encodeConfig.getVideoGop(); // GOP 大小
        config.videoFramerate = message.encodeConfig.getVideoFramerate(); // 视频帧率
        config.videoBitrate = message.encodeConfig.getVideoBitrate(); // 视频流的码率

        config.audioSampleRate = message.encodeConfig.getAudioSampleRate(); // 音频采样率
        config.audioBitrate = message.encodeConfig.getAudioBitrate(); //音频流的码率
        config.audioChannels = message.encodeConfig.getAudioChannels(); // 音频流的声道数目

        //针对混合流，自定义每一路画面的位置
        ArrayList<TRTCCloudDef.TRTCMixUser> inputList = new ArrayList<>(2);
        TRTCCloudDef.TRTCMixUser mixUserSelf = new TRTCCloudDef.TRTCMixUser();
        mixUserSelf.userId = DalvevioLogin.getUserId() + "";
        mixUserSelf.roomId = message.getRoomId() + "";
        McuModel.SelfLayoutConfig selfLayoutConfig = message.selfLayoutConfig;
        if (selfLayoutConfig != null) {
            mixUserSelf.zOrder = selfLayoutConfig.getZorder(); // 自己的画面层级
            mixUserSelf.x = selfLayoutConfig.getLocationX(); // 自己的 x 坐标
            mixUserSelf.y = selfLayoutConfig.getLocationY(); // 自己的 y 坐标
            mixUserSelf.width = selfLayoutConfig.getImageWidth(); //自己的画面在混合画面中的宽度
            mixUserSelf.height = selfLayoutConfig.getImageHeight(); // 自己的画面在混合画面中的高度
        }
        inputList.add(mixUserSelf);

        TRTCCloudDef.TRTCMixUser mixUserOther = new TRTCCloudDef.TRTCMixUser();
        UserInfoModel userInfoModel = message.otherUser;
        if (userInfoModel != null) {
            mixUserOther.userId = userInfoModel.getUserId() + "";
            mixUserOther.roomId = userInfoModel.getRoomId() + "";
            McuModel.OtherLayoutConfig otherLayoutConfig = message.otherLayoutConfig;
            if (otherLayoutConfig != null) {
                mixUserOther.zOrder = otherLayoutConfig.getZorder(); // 远程用户/主播的画面层级
                mixUserOther.x = otherLayoutConfig.getLocationX(); // 远程用户/主播的 x 坐标
                mixUserOther.y = otherLayoutConfig.getLocationY(); // 远程用户/主播的 y 坐标
                mixUserOther.width = otherLayoutConfig.getImageWidth(); //远程用户/主播的画面在混合画面中的宽度
                mixUserOther.height = otherLayoutConfig.getImageHeight(); //远程用户/主播的画面在混合画面中的高度
            }
        }
        inputList.add(mixUserOther);
        config.mixUsers = inputList;

        // 设置混流参数
        if (trtcCloud != null) {
            trtcCloud.setMixTranscodingConfig(config);
        }
    }

    private void listenerCallBack(McuAcceptRequestMessage msg, TXCloudVideoView otherPreview) {
        if (trtcCloud == null) return;
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                Log.e("RTC", "onError--->" + errMsg);
            }

            @Override
            public void onWarning(int errCode, String errMsg, Bundle extraInfo) {
                super.onWarning(errCode, errMsg, extraInfo);
                Log.e("RTC", "onWarning--->" + errMsg);
            }

            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
                super.onConnectOtherRoom(userId, errCode, errMsg);
                Log.e("RTC", "onConnectOtherRoom--->userId--" + userId + "--errCode--" + errCode + "--errMsg--" + errMsg);
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                super.onDisConnectOtherRoom(errCode, errMsg);
                Log.e("RTC", "onDisConnectOtherRoom--->" + errMsg);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                Log.e("RTC", "onUserVideoAvailable--->" + userId);
                UserInfoModel userModel = msg.otherUser;
                if (userModel == null) return;
                // userId arrives as a string and is compared as a number after ValueOf.toInt, so
                // events about any user except the other party are ignored.
                if (userModel.getUserId() != ValueOf.toInt(userId)) {
                    return;
                }
                if (!available) return;
                if (trtcCloud != null && otherPreview != null) {
                    trtcCloud.startRemoteView(userId, otherPreview);
                }

                // For role 3, readiness is reported once the other party's video becomes
                // available, after optional mixing. Other roles report it from their own first
                // local frame instead.
                if (msg.mcuRole == 3) {
                    if (msg.isStartMix > 0) {
                        updateMixingParams(msg);
                    }

                    McuApi.ready(null, msg.mcuId);//通知服务器推流就绪
                }
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);
                Log.e("RTC", "onSendFirstLocalVideoFrame--->" + streamType);

                // For role 3, a buffered create-room message triggers the cross-room connection,
                // which clears isEnterRoom again, and then the server is asked to create the room.
                isEnterRoom = true;
                if (msg.mcuRole == 3) {
                    if (otherCreateRoomMessage != null) {
                        room2roomConnection(msg);
                    }
                    McuApi.createRoom(null, msg.mcuId);
                } else {
                    if (msg.isStartMix > 0) {
                        updateMixingParams(msg);
                    }

                    McuApi.ready(null, msg.mcuId);//通知服务器推流就绪
                }
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame();
                // 纯音频连麦时以首帧音频作为推流就绪
                if (msg.mcuRole != 3 && msg.mcuStreamType == 2 && isInPush == false) {
                    isInPush = true;
                    if (msg.isStartMix > 0) {
                        updateMixingParams(msg);
                    }

                    McuApi.ready(null, msg.mcuId);//通知服务器推流就绪
                }
            }
        });
    }
}
