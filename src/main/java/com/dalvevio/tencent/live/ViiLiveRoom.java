/*
 * Declares the abstract live pushing API: camera preview and switching, screen capture, zoom,
 * torch, video quality, mute images, snapshots, and pushing a stream that reports through a
 * StandardCallback. The static methods hand out and tear down the shared instance that
 * ViiLiveRoomImpl manages, so callers get the implementation only through sharedInstance.
 */
package com.dalvevio.tencent.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.tencent.StandardCallback;
import com.dalvevio.tencent.ViiLiveRoomListener;

public  abstract class ViiLiveRoom {
    /**
     * Delegates entirely to ViiLiveRoomImpl, so that class decides what is returned and whether it
     * is reused after destroySharedInstance.
     */
    public static ViiLiveRoom sharedInstance(Context context) {
        return ViiLiveRoomImpl.sharedInstance(context);
    }

    public static void destroySharedInstance() {
        ViiLiveRoomImpl.destroySharedInstance();
    }

    public abstract void setListener(ViiLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    public abstract void startScreenCapture();

    public abstract void stopScreenCapture();

    public abstract boolean setZoom(int distance);

    public abstract void setVideoQuality(int quality);

    public abstract void snapshot(ViiLiveRoomImpl.SnapCallback callback);

    public abstract void startPushStream(String url, StandardCallback callback);

    public abstract boolean enableTorch(final boolean enable);

    public abstract void switchCamera();

    public abstract void startLocalPreview(final boolean frontCamera, final TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int resId);
}
