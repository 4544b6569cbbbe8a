/*
 * Shows five share-target icons and keeps one selected share type as a single value from 1, 2, 4,
 * 8 or 16, or 0 for none. updatePusherInfoModel seeds the selection from the model's share setting
 * and highlights that icon. Each click resets every icon to its unselected drawable and toggles
 * the tapped target. A non-zero result goes to the server through StreamApi.setLiveConfig, and the
 * listener receives the result, 0 included. The two paths share their state only through
 * currentType.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalvevio.api.StreamApi;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveAnchorShareView extends ViiBaseLiveView implements View.OnClickListener {

    private ImageView ll_weixin;
    private ImageView ll_weixin_friend;
    private ImageView ll_qq;
    private ImageView ll_qzone;
    private ImageView ll_weibo;
    /**
     * Holds one value at a time, so the flag values are never combined. 0 means nothing is
     * selected.
     */
    private int currentType=0;
    /**
     * Copied from the model on update. onClick replaces it with the id from AnchorHelper before
     * sending.
     */
    private String mLiveId;
    private PusherInfoModel mPusherInfoModel;
    private LiveAnchorShareViewListener liveAnchorShareViewListener;

    public void setLiveAnchorShareViewListener(LiveAnchorShareViewListener liveAnchorShareViewListener) {
        this.liveAnchorShareViewListener = liveAnchorShareViewListener;
    }

    public ViiLiveAnchorShareView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    /**
     * Inflates the layout into this view and sets this as the click handler for all five icons.
     * The ImageView fields are therefore assigned before any update or click can reach them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_anchor_share, this, true);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_weixin_friend = findViewById(R.id.ll_weixin_friend);
        ll_qq = findViewById(R.id.ll_qq);
        ll_qzone = findViewById(R.id.ll_qzone);
        ll_weibo = findViewById(R.id.ll_weibo);
        ll_weixin.setOnClickListener(this);
        ll_weixin_friend.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_qzone.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
    }

    /**
     * A null model changes nothing. Otherwise currentType takes the matching value and only that
     * icon gets its highlighted drawable. The other icons keep their current background. A share
     * string outside the five values leaves currentType as it was.
     */
    public void updatePusherInfoModel(PusherInfoModel pusherInfoModel) {
        mPusherInfoModel = pusherInfoModel;
        if (mPusherInfoModel != null) {
            mLiveId=mPusherInfoModel.getLiveId();
            // share type flags: 1 WeChat, 2 WeChat moments, 4 QQ, 8 QZone, 16 Weibo
            String shareOther = mPusherInfoModel.getShareOther();
            if (shareOther.equalsIgnoreCase("1")) {
                currentType=1;
                if (ll_weixin != null) {
                    ll_weixin.setBackgroundResource(R.drawable.viil_live_wx);
                }
            }
            else if (shareOther.equalsIgnoreCase("2")) {
                currentType=2;
                if (ll_weixin_friend != null) {
                    ll_weixin_friend.setBackgroundResource(R.drawable.viil_live_wx_friend);
                }
            }
            else if (shareOther.equalsIgnoreCase("4")) {
                currentType=4;
                if (ll_qq != null) {
                    ll_qq.setBackgroundResource(R.drawable.viil_live_qq);
                }
            } else if (shareOther.equalsIgnoreCase("8")) {
                currentType=8;
                if (ll_qzone != null) {
                    ll_qzone.setBackgroundResource(R.drawable.qzone);
                }
            } else if (shareOther.equalsIgnoreCase("16")) {
                currentType=16;
                if (ll_weibo != null) {
                    ll_weibo.setBackgroundResource(R.drawable.viil_live_weibo);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ll_weixin != null) {
            ll_weixin.setBackgroundResource(R.drawable.viil_live_n_wx);
        }
        if (ll_weixin_friend != null) {
            ll_weixin_friend.setBackgroundResource(R.drawable.viil_live_n_wx_friend);
        }
        if (ll_qq != null) {
            ll_qq.setBackgroundResource(R.drawable.viil_live_n_qq);
        }
        if (ll_qzone != null) {
            ll_qzone.setBackgroundResource(R.drawable.viil_live_n_qzone);
        }
        if (ll_weibo != null) {
            ll_weibo.setBackgroundResource(R.drawable.viil_live_n_weibo);
        }
        // Tapping the icon that is already selected sets the type back to 0, and tapping any other
        // icon selects it. Example: with currentType 4, tapping QQ gives 0, and tapping Weibo next
        // gives 16.
        if(v.getId()==R.id.ll_weixin){
            if (currentType==1) {
                currentType=0;
            }else{
                currentType=1;
                if (ll_weixin != null) {
                    ll_weixin.setBackgroundResource(R.drawable.viil_live_wx);
                }
            }
        }
        else  if(v.getId()==R.id.ll_weixin_friend){
            if (currentType==2) {
                currentType=0;
            }else{
                currentType=2;
                if (ll_weixin_friend != null) {
                    ll_weixin_friend.setBackgroundResource(R.drawable.viil_live_wx_friend);
                }
            }
        }
        else if(v.getId()==R.id.ll_qq){
            if (currentType==4) {
                currentType=0;
            }else{
                currentType = 4;
                if (ll_qq != null) {
                    ll_qq.setBackgroundResource(R.drawable.viil_live_qq);
                }
            }
        }else if(v.getId()==R.id.ll_qzone){
            if (currentType==8) {
                currentType=0;
            }else{
                currentType = 8;
                if (ll_qzone != null) {
                    ll_qzone.setBackgroundResource(R.drawable.qzone);
                }
            }
        }else if(v.getId()==R.id.ll_weibo){
            if (currentType==16) {
                currentType=0;
            }else{
                currentType = 16;
                if (ll_weibo != null) {
                    ll_weibo.setBackgroundResource(R.drawable.viil_live_weibo);
                }
            }
        }
        // Only a non-zero choice reaches the server, so a deselection to 0 is not sent. Nothing is
        // sent either when the AnchorHelper singleton has no model. The type is passed as text in
        // the last string slot, so 8 becomes "8", and no callback is given.
        if (currentType>0) {
            if (AnchorHelper.getInstance().getPusherInfoModel() != null) {
                mLiveId = AnchorHelper.getInstance().getPusherInfoModel().getLiveId();
                StreamApi.setLiveConfig(getContext(), null, mLiveId, "", "", "", "", ""+currentType, null);
            }
        }
        // Runs right after the request is started, not when it finishes. It also runs for 0.
        if (liveAnchorShareViewListener != null) {
            liveAnchorShareViewListener.anchorShareListener(currentType);
        }
    }

    /**
     * Implemented by the host view. The int it receives equals currentType after the click.
     */
    public interface LiveAnchorShareViewListener {
      void anchorShareListener(int type);
    }
}
