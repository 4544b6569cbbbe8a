/*
 * Turns an anchor's re-live status into UI: status 1 opens ReLiveDialog for roomId, and anything
 * else shows msg as a centred toast.
 */
package com.dalvevio.liveguo.util;

import android.content.Context;

import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.dialog.ReLiveDialog;

/**
 * 检测主播开播状态
 **/
public class ViiCheckLive {

    /**
     * Holds the lazily created shared instance. volatile makes the double-checked lock in
     * getInstance publish it fully.
     */
    private static volatile ViiCheckLive mInstance;

    public ViiCheckLive() {
    }

    public static ViiCheckLive getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (mInstance == null) {
            synchronized (ViiCheckLive.class) {
                if (mInstance == null) {
                    mInstance = new ViiCheckLive();
                }
            }
        }
        return mInstance;
    }

    /**
     * 主播是否可再次开直播
     * 1 可以 其他不可以
     */
    public static void checkInLive(Context context, int status, String roomId, String msg) {

        // checkInLive is static, so callers don't need getInstance to use it.
        if (status == 1) {
            ReLiveDialog liveDialog = new ReLiveDialog(context, roomId);
            liveDialog.show();
        } else {
            ToastUtil.showToastCenter(context, msg);
        }
    }
}
