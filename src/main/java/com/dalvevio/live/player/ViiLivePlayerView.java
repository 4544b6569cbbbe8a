/*
 * Wraps a TXLivePlayer in a view that inflates a layout holding a TXCloudVideoView, and binds the
 * player to that view when it is built. livePlayer starts a stream and registers a listener. On
 * event 2003 the listener shows this view. On the error codes, and on 2006, it resets through
 * onRefresh, which stops playback, clears the last frame and hides the view. Network status
 * callbacks become busy or normal signals for an optional onNetBusyListener, which is read at each
 * callback.
 */
package com.dalvevio.live.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLivePlayerView extends ViiBaseLiveView {
    public static final String TAG = ViiLivePlayerView.class.getSimpleName();
    private TXCloudVideoView mView;
    private TXLivePlayer mLivePlayer;

    private onNetBusyListener mOnNetBusyListener;

    public ViiLivePlayerView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so mView and mLivePlayer are set before any public method
     * runs. The cache time is left to adapt automatically between the bounds 1.0 and 5.0.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_live_layout,this,true);
        mView = (TXCloudVideoView) findViewById(R.id.video_view);

        mLivePlayer = new com.tencent.rtmp.TXLivePlayer(getContext());
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1.0F);
        playConfig.setMaxAutoAdjustCacheTime(5.0F);
        mLivePlayer.setConfig(playConfig);
        mLivePlayer.setPlayerView(mView);
    }

    /**
     * Looks the video view up again and stores it in mView, so later frame clearing and destroy
     * calls act on whatever view the layout holds under that id.
     */
    public TXCloudVideoView cloudVideoView(){
        mView = (TXCloudVideoView) findViewById(R.id.video_view);
        return mView;
    }

    /**
     * Does nothing unless playback is active, and unlike onRefresh it leaves the view's visibility
     * unchanged.
     */
    public void cleanVideoView(){
        if(mLivePlayer!=null&&mLivePlayer.isPlaying()){
            mLivePlayer.stopPlay(true);
            mView.clearLastFrame(true);
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            mLivePlayer.stopPlay(true);
            mView.clearLastFrame(true);
            // Hiding the view here pairs with the listener in livePlayer, which makes it visible
            // again when event 2003 arrives.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false marks touches as unhandled, so they go to the parent instead of being
        // kept by the player surface.
        return false;
    }

    public void setOnNetBusyListener(onNetBusyListener listener) {
        this.mOnNetBusyListener = listener;
    }

    public void livePlayer(String url, int position)  {
        // Starts playback of url and then registers a new anonymous listener on the shared
        // mLivePlayer on each call.
        mLivePlayer.startPlay(url, 1);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // The error branches below each show their message (file not found, failed to get
                // on-demand file info, decoding failed) and then reset through onRefresh. Event
                // 2006, marked as the end of playback, only resets.
                if(i== 2003){
                    setVisibility(VISIBLE);
                } else if (i == -2303){
                    ToastUtil.showToastCenter(getContext(), "播放文件不存在");
                    onRefresh();
                } else if (i == -2306){
                    ToastUtil.showToastCenter(getContext(), "获取点播文件信息失败");
                    onRefresh();
                } else if (i == -2304 || i == -2303){
                    ToastUtil.showToastCenter(getContext(), "解码失败");
                    onRefresh();
                } else if (i == 2006) {
                    onRefresh();
                    //播放结束
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

                //当前流速
                int netspeed = bundle.getInt("NET_SPEED");
                //视频码率
                bundle.getInt("VIDEO_BITRATE");
                if (mOnNetBusyListener != null) {
                    if (netspeed > 50) {
                        mOnNetBusyListener.onNormal();
                    } else {
                        mOnNetBusyListener.onBusy();
                    }
                }
            }
        });

        //竖屏
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setRenderRotation(0);
    }

    /**
     * Stops playback but leaves the visibility and the last frame alone, unlike onRefresh.
     */
    public void stop(){
        mLivePlayer.stopPlay(true);//停止播放
    }

    public void onDestory(){
        // mLivePlayer stays assigned after this, so isPlaying can still be queried once the video
        // view is released.
        mLivePlayer.stopPlay(true);
        mView.onDestroy();
    }

    public boolean isPlaying(){
        return mLivePlayer!=null&&mLivePlayer.isPlaying();
    }

    public interface onNetBusyListener {
        void onBusy();

        void onNormal();
    }
}
