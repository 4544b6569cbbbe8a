/*
 * Holds the current live room's id, source and anchor id in one shared instance. It uses them to
 * join or leave the room over ViiNettyClient and to send chat text through ChatApi. joinRoom and
 * imSay read the room id set earlier with setRoomId, and imSay sends nothing until it is set. The
 * socket is only reconnected when it is found down while sending.
 */
package com.dalvevio.netty.client;

import android.content.Context;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.netty.server.ViiNettyClient;

/**
 * 描述：IM辅助工具类
 */
public class NettyImHelper {

    public static NettyImHelper getInstance() {
        if (singleton == null) {
            synchronized (NettyImHelper.class) {
                if (singleton == null) {
                    singleton = new NettyImHelper();
                }
            }
        }
        return singleton;
    }

    private static volatile NettyImHelper singleton = null;

    private String roomId;
    private int source;
    private String anchorId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }


    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * 判断是否主播自己
     */
    public boolean isMe() {
        Log.e("Netty", anchorId + "===isMe==");
        if (StringUtil.isEmptyOrNullStr(anchorId))
            return false;
        // The signed-in user id is read from SP and defaults to 0. Example: anchorId "123" and a
        // stored 123 give "123", which matches.
        long userId = SP.readLong("dalvevio_userId", 0L);
        Log.e("Netty", anchorId + "===isMe==" + userId);
        if (anchorId.equals(userId + "")) {
            return true;
        }
        return false;
    }


    /**
     * 加入房间
     */
    public void joinRoom() {
        // The room id is converted to a number for roomIn, and source is passed along as last set.
        String rid = getRoomId() + "";
        if (StringUtil.isEmptyOrNullStr(rid)) {
            return;
        }
        ViiNettyClient.getInstance().roomIn(ValueOf.toInt(rid), source);
    }

    /**
     * 退出房间
     */
    public void quitRoom() {
        ViiNettyClient.getInstance().roomOut();
    }


    /**
     * 发送文字消息
     */
    public void imSay(final Context context, String sayText) {
        // With no file path, only sayText must be non-empty.
        imSay(context, "", sayText);
    }

    /**
     * 发送文字消息
     */
    public void imSay(final Context context, String sayFilePath, String sayText) {
        if (StringUtil.isEmptyOrNullStr(sayFilePath) && StringUtil.isEmptyOrNullStr(sayText)) {
            return;
        }

        // A dropped socket is reconnected before sending, even when the call then returns for a
        // missing room id.
        if (!ViiNettyClient.getInstance().getConnectStatus()){
            ViiNettyClient.getInstance().reconnect();
        }

        if (roomId == null || StringUtil.isEmptyOrNullStr(roomId))
            return;

        // Success is only logged. A failure is logged and shown as a centered toast in the
        // caller's context.
        ApiCallBack<String> api = new ApiCallBack<String>() {

            @Override
            public void apiSuccess(ViiApiResponse<String> response) {
                Log.e("API===imSay apiSuccess==>", response.toString());
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.showToastCenter(context, message);
                Log.e("API===imSay apiFailed==>", message + "");
            }
        };

        // The request uses the app-wide context; the caller's context serves only for the failure
        // toast.
        ChatApi.postChatSay(AppMaster.getInstance().getAppContext(), roomId, sayText, sayFilePath, api);
    }

}
