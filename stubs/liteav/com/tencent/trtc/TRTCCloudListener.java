// Stand-in for Tencent TRTC's listener: every callback does nothing unless overridden.
package com.tencent.trtc;

import android.os.Bundle;

/**
 * Only eight callbacks exist here; the TRTC SDK's listener has more, such as onExitRoom.
 */
public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onSendFirstLocalVideoFrame(int streamType) {
    }

    public void onSendFirstLocalAudioFrame() {
    }

    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
    }

    public void onDisConnectOtherRoom(int errCode, String errMsg) {
    }
}
