package com.dalvevio.tencent;

import android.os.Bundle;

/**
 * Receiver registered through ViiLiveRoom.setListener. It gets room destruction, error, warning
 * and debug log events from the room implementation.
 */
public interface ViiLiveRoomListener {
    /**
     * 房间已经被销毁的通知  Room destruction notice
     *
     * @param roomID 房间号
     */
    void onRoomDestroy(String roomID);

    /**
     * 错误通知  Error notification
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param extraInfo 扩展信息字段
     */
    void onError(int errorCode, String errorMsg, Bundle extraInfo);

    /**
     * 警告通知  Warning notification
     *
     * @param warningCode 警告码
     * @param warningMsg  警告信息
     * @param extraInfo   扩展信息字段
     */
    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    /**
     * 日志回调  Log callback
     *
     * @param log log内容  Log content
     */
    void onDebugLog(String log);
}
