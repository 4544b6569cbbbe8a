// Stand-in for Tencent LiteAV's TXLivePusher: captures and pushes nothing; after startPusher it reports
// PUSH_EVT_CONNECT_SUCC and PUSH_EVT_PUSH_BEGIN on the main thread. reportPushEvent sends what the server would later.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean mirror;
    private boolean screenCapture;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        reportPushEvent(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, new Bundle());
        reportPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only sets a flag; the config's pause image is never sent, whereas LiteAV pushes that image
     * while paused.
     */
    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public TXCloudVideoView getPreviewView() {
        return previewView;
    }

    /**
     * Only flips the flag in the config given to setConfig; no camera is switched, unlike LiteAV.
     */
    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    public boolean isFrontCamera() {
        return config.frontCamera;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    /** There is no torch: always false. */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    /** There is no zoom: always false. */
    public boolean setZoom(int distance) {
        return false;
    }

    /**
     * adjustBitrate and adjustResolution are ignored; LiteAV uses them to adapt the stream.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void startScreenCapture() {
        screenCapture = true;
    }

    public void stopScreenCapture() {
        screenCapture = false;
    }

    public boolean isScreenCapture() {
        return screenCapture;
    }

    /** Hands a black frame the size of the preview (1x1 without one) to the listener on the main thread. */
    public void snapshot(ITXSnapshotListener snapshotListener) {
        int width = previewView != null && previewView.getWidth() > 0 ? previewView.getWidth() : 1;
        int height = previewView != null && previewView.getHeight() > 0 ? previewView.getHeight() : 1;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        handler.post(() -> snapshotListener.onSnapshot(frame));
    }

    /** Hands an event to the push listener on the main thread, as the server would (e.g. a disconnect). */
    public void reportPushEvent(int event, Bundle param) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPushEvent(event, param);
            }
        });
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
