/*
 * Keeps a singleton around the shared ViiLiveRoomImpl pusher, fetched lazily and cached in a
 * field. startPush stores the stream URL and callback so that resetPush can later restart the
 * front-camera preview and the push. destroy tears down the pusher and the shared instance, clears
 * that stored state and drops the singleton, so a later getInstance starts with nothing stored.
 */
package com.dalvevio.tencent.live;

import android.view.View;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.Log;
import com.dalvevio.tencent.StandardCallback;

public class LivePushHelper {
    private static volatile LivePushHelper mInstance;
    private final static String TAG = LivePushHelper.class.getSimpleName();
    private ViiLiveRoomImpl liveRoomPusher;
    private String streamUrl;
    private StandardCallback callback;

    public static LivePushHelper getInstance() {
        if (mInstance == null) {
            synchronized (LivePushHelper.class) {
                if (mInstance == null) {
                    mInstance = new LivePushHelper();
                }
            }
        }
        return mInstance;
    }

    public void destroy(){
        destoryPusher();
        streamUrl=null;
        callback=null;
        mInstance=null;
    }

    public ViiLiveRoomImpl getLiveRoomPusher() {
        if (liveRoomPusher == null) {
            liveRoomPusher =  ViiLiveRoomImpl.sharedInstance(AppMaster.getInstance().getAppContext());
        }
        return liveRoomPusher;
    }

    public void pausePusher() {
        Log.i(TAG, "API -> PauseLocalPreview");
        getLiveRoomPusher().pausePusher();
    }

    public void resumePusher() {
        getLiveRoomPusher().resumePusher();
    }

    /**
     * getLiveRoomPusher fetches an instance if none is cached. The field is cleared before the
     * shared instance is destroyed, so the next call fetches a fresh instance instead of reusing
     * the destroyed one.
     */
    public void destoryPusher() {
        getLiveRoomPusher().stopLocalPreview();
        getLiveRoomPusher().destroy();
        if (liveRoomPusher != null)liveRoomPusher=null;
        ViiLiveRoomImpl.destroySharedInstance();
    }

    public void resetPush(TXCloudVideoView localView) {
        Log.i(TAG, "resetPusher ->"+streamUrl+"--"+callback);
        // Runs only after startPush has stored both a URL and a callback and destroy has not
        // cleared them. The preview always restarts on the front camera before pushing resumes to
        // the stored URL.
        if (streamUrl != null&&callback != null) {
            if (localView != null) localView.setVisibility(View.VISIBLE);
            getLiveRoomPusher().startLocalPreview(true, localView);
            getLiveRoomPusher().startPushStream(streamUrl,callback);
        }
    }

    public void startPush(String url, StandardCallback callback) {
        this.streamUrl = url;
        this.callback = callback;
        getLiveRoomPusher().startPushStream(url, callback);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView localView) {
        getLiveRoomPusher().startLocalPreview(frontCamera, localView);
    }

    public void switchCamera() {
        getLiveRoomPusher().switchCamera();
    }

    public void swtchMirror(boolean isMirror) {
        getLiveRoomPusher().setMirror(isMirror);
    }

    public void snapshot(ViiLiveRoomImpl.SnapCallback callback) {
        getLiveRoomPusher().snapshot(callback);
    }

}
