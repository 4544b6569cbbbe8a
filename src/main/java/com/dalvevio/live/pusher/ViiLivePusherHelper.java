/*
 * Keeps one TXLivePusher behind a lazily created singleton helper. shareInstance builds the helper
 * with the first Context passed in, and later contexts are ignored until stopPusher clears the
 * singleton. The pusher is created on first use by livePuser, startCameraPreview or startPusher.
 * stopPusher stops pushing and the preview, then drops the pusher, the context and the singleton,
 * so the next shareInstance starts fresh.
 */
package com.dalvevio.live.pusher;

import android.content.Context;

import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.StringUtil;

public class ViiLivePusherHelper {
    private Context mContext;
    private TXLivePusher mLivePusher;
    private static volatile ViiLivePusherHelper singleton;

    /**
     * Double-checked locking. The volatile field publishes the finished helper to other threads,
     * and the inner check stops two threads that both saw null from building two helpers.
     */
    public static ViiLivePusherHelper shareInstance(Context context){
        if(singleton==null){
            synchronized (ViiLivePusherHelper.class){
                if(singleton==null){
                    singleton = new ViiLivePusherHelper(context);
                }
            }
        }
        return singleton;
    }

    public ViiLivePusherHelper(Context context){
        mContext = context;
    }

    /**
     * Builds the pusher with a default config only once. Repeat calls return the same instance
     * until stopPusher nulls it.
     */
    public TXLivePusher livePuser(){
        if(mLivePusher==null){
            TXLivePushConfig mTXPushConfig = new TXLivePushConfig();
            mLivePusher = new TXLivePusher(mContext);
            mLivePusher.setConfig(mTXPushConfig);
        }
        return mLivePusher;
    }

    public void initPuser(){

    }

    public void startCameraPreview(TXCloudVideoView mPusherView){
        if(mLivePusher==null){
            mLivePusher = livePuser();
        }
        // A null view skips the preview, but the pusher is still created.
        if(mPusherView!=null){
            mLivePusher.startCameraPreview(mPusherView);
        }
    }

    public void startPusher(String url){
        if(mLivePusher==null){
            mLivePusher = livePuser();
        }

        String rtmpUrl = url;
        // A null or empty URL is skipped without any log. Otherwise the trimmed URL is pushed, and
        // a return of -5 is logged as a license check failure, as the log text says.
        if(!StringUtil.isEmptyOrNullStr(rtmpUrl)) {
            int ret = mLivePusher.startPusher(rtmpUrl.trim());
            if (ret == -5) {
                Log.i("ViiLivePusherHelper","startRTMPPush: license 校验失败");
            }
        }
    }

    public void stopPusher(){
        // When no pusher exists this does nothing, so the singleton and its context stay in place.
        if(mLivePusher!=null){
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
            mLivePusher = null;
            mContext = null;
            singleton = null;
        }
    }
}
