/*
 * Process-wide singleton built on the application context. It passes camera, preview, zoom, torch,
 * quality and screen-capture calls straight to one TXLivePusher and is that pusher's push
 * listener. One config object is kept, changed in place and set again, so each setting keeps the
 * earlier ones. Room-listener calls are posted to mListenerHandler. The push callback waits in
 * mPushCallback until answerPush uses it once. destroySharedInstance tears the pusher down, so the
 * next sharedInstance builds a new one.
 */
package com.dalvevio.tencent.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.library.util.Log;
import com.dalvevio.tencent.StandardCallback;
import com.dalvevio.tencent.ViiLiveRoomListener;

/**
 * The one room over a TXLivePusher: camera preview, push, pause and snapshot. startPushStream
 * answers its callback once the pusher reports the push has begun, or with the first error event
 * (LiteAV errors are negative event codes).
 */
public class ViiLiveRoomImpl extends ViiLiveRoom implements ITXLivePushListener {
    private static final String TAG = ViiLiveRoomImpl.class.getSimpleName();
    private static ViiLiveRoomImpl mInstance;

    private final Context mContext;
    private final TXLivePusher mTXLivePusher;
    private final TXLivePushConfig mTXLivePushConfig;
    private ViiLiveRoomListener mListener;
    /**
     * Starts on the main looper. setListenerHandler ignores null, so this is never null.
     */
    private Handler mListenerHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest startPushStream callback until answerPush takes it. A new start replaces an
     * earlier one that has not been answered, and that earlier callback is then never called.
     */
    private StandardCallback mPushCallback;

    public interface SnapCallback {
        void snapOk(Bitmap bmp);
    }

    public static synchronized ViiLiveRoomImpl sharedInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so an activity passed in is not retained.
            mInstance = new ViiLiveRoomImpl(context.getApplicationContext());
        }
        return mInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
    }

    private ViiLiveRoomImpl(Context context) {
        mContext = context;
        mTXLivePushConfig = new TXLivePushConfig();
        mTXLivePusher = new TXLivePusher(context);
        mTXLivePusher.setConfig(mTXLivePushConfig);
        mTXLivePusher.setPushListener(this);
    }

    public TXLivePusher getTXLivePusher() {
        return mTXLivePusher;
    }

    @Override
    public void setListener(ViiLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        if (handler != null) {
            mListenerHandler = handler;
        }
    }

    @Override
    public void startScreenCapture() {
        mTXLivePusher.startScreenCapture();
    }

    @Override
    public void stopScreenCapture() {
        mTXLivePusher.stopScreenCapture();
    }

    @Override
    public boolean setZoom(int distance) {
        return mTXLivePusher.setZoom(distance);
    }

    @Override
    public void setVideoQuality(int quality) {
        mTXLivePusher.setVideoQuality(quality, false, false);
    }

    @Override
    public void snapshot(SnapCallback callback) {
        mTXLivePusher.snapshot(bmp -> {
            if (callback != null) callback.snapOk(bmp);
        });
    }

    @Override
    public void startPushStream(String url, StandardCallback callback) {
        mPushCallback = callback;
        // A non-zero return answers at once with -1. Success is not answered here; it comes later,
        // when onPushEvent sees PUSH_EVT_PUSH_BEGIN.
        if (mTXLivePusher.startPusher(url) != 0) {
            answerPush(-1, "push url is empty");
        }
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return mTXLivePusher.turnOnFlashLight(enable);
    }

    @Override
    public void switchCamera() {
        mTXLivePusher.switchCamera();
    }

    public void setMirror(boolean mirror) {
        mTXLivePusher.setMirror(mirror);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mTXLivePushConfig.setFrontCamera(frontCamera);
        // The config is set again after the flag changes, so the pusher has it before the preview
        // starts.
        mTXLivePusher.setConfig(mTXLivePushConfig);
        mTXLivePusher.startCameraPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        mTXLivePusher.stopCameraPreview(true);
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        mTXLivePushConfig.setPauseImg(bitmap);
        mTXLivePusher.setConfig(mTXLivePushConfig);
    }

    @Override
    public void setCameraMuteImage(int resId) {
        // The resource is decoded on every call and the Bitmap is passed to the other overload; if
        // BitmapFactory cannot decode it, that Bitmap is null.
        setCameraMuteImage(BitmapFactory.decodeResource(mContext.getResources(), resId));
    }

    public void pausePusher() {
        mTXLivePusher.pausePusher();
    }

    public void resumePusher() {
        mTXLivePusher.resumePusher();
    }

    /** Stops the push and preview; the room's listener hears once that the room is gone. */
    public void destroy() {
        // Clearing the push callback first means a start that has not been answered is never
        // called back.
        mPushCallback = null;
        mTXLivePusher.stopPusher();
        mTXLivePusher.stopCameraPreview(true);
        // The listener is read and cleared before posting, so a second destroy finds null and
        // onRoomDestroy is posted only once.
        final ViiLiveRoomListener listener = mListener;
        mListener = null;
        if (listener != null) {
            mListenerHandler.post(() -> listener.onRoomDestroy(null));
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        Log.i(TAG, "onPushEvent " + event);
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            answerPush(0, null);
        } else if (event < 0) {
            // An error both answers a waiting push callback and goes to the room listener. Once
            // the callback has been used, later errors reach only the listener.
            answerPush(event, param != null ? param.getString("EVT_MSG") : null);
            final ViiLiveRoomListener listener = mListener;
            if (listener != null) {
                mListenerHandler.post(() -> listener.onError(event, param != null ? param.getString("EVT_MSG") : null, param));
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    private void answerPush(int code, String msg) {
        // The callback is taken and cleared before it is called, so each one answers once; for
        // example, a push-begin event after an error finds null and returns.
        StandardCallback callback = mPushCallback;
        mPushCallback = null;
        if (callback == null) return;
        // Code 0 means success. Any other code, such as the -1 from startPushStream or a negative
        // event, goes to onError.
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, msg);
        }
    }
}
