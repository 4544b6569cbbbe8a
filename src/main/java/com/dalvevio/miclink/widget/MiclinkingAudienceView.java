/*
 * Displays an active mic link and ends it. audioLinkView stores the accept message and sets up the
 * views for the stream type. For video (1) it shows video_view, and for audio (2) it shows the
 * peer's avatar and a label. In both cases it starts MiclinkManager with the two video surfaces,
 * ordered by isLive. viewerLinkView only lays out the audio display with no close button and
 * starts nothing. The close button asks the server to stop the link. On success it notifies the
 * listener and calls hiddenAllView, which stops MiclinkManager and hides the panel.
 */
package com.dalvevio.miclink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.MiclinkManager;
import com.dalvevio.miclink.R;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;

public class MiclinkingAudienceView extends RelativeLayout implements View.OnClickListener {
    private TXCloudVideoView video_view;
    private ImageView mcu_close;
    private ImageView user_icon_iv;
    private TextView miclinking_tv;
    /**
     * Set by audioLinkView or viewerLinkView; onClick reads its mcuId when closing.
     */
    private McuAcceptRequestMessage mcuAcceptRequestMessage;

    public MiclinkingAudienceView(Context context) {
        super(context);
        initUI(context);
    }

    public MiclinkingAudienceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initUI(context);
    }

    public MiclinkingAudienceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initUI(context);
    }

    public MiclinkingAudienceView(Context context, AttributeSet attributeSet, int i,
                                  int j) {
        super(context, attributeSet, i, j);
        initUI(context);
    }

    /**
     * Inflates into this view with attach set to true so findViewById finds the children. Only the
     * close button gets a click listener.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.miclinking_audience_view, this, true);
        video_view = findViewById(R.id.video_view);
        mcu_close = findViewById(R.id.mcu_close);
        mcu_close.setOnClickListener(this);
        user_icon_iv = findViewById(R.id.user_icon_iv);
        miclinking_tv = findViewById(R.id.miclinking_tv);
    }

    /**
     * Besides hiding the children, this stops the running link through MiclinkManager. Calling it
     * therefore ends the session locally, not just the display.
     */
    public void hiddenAllView() {
        if (mcu_close != null) {
            mcu_close.setVisibility(View.GONE);
        }
        if (user_icon_iv != null) {
            user_icon_iv.setVisibility(View.GONE);
        }
        if (miclinking_tv != null) {
            miclinking_tv.setVisibility(View.GONE);
        }
        if (video_view != null) {
            video_view.setVisibility(View.GONE);
        }
        MiclinkManager.getInstance().stop();
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mcu_close) {
            // An mcuId of 0 gives the server no link to stop, so the click is ignored.
            if (mcuAcceptRequestMessage.mcuId == 0) {
                return;
            }
            // Only success tears the link down. On failure the message is shown centred and the
            // link and the view stay as they were.
            McuApi.stop(new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                        MicLinkHelper.getInstance().getMiclinkListener().stopLink();
                    }
                    hiddenAllView();
                }

                @Override
                public void apiFailed(String message) {
                    ToastUtil.showToastCenter(getContext(), message);
                }
            }, mcuAcceptRequestMessage.mcuId);

        }
    }

    /**
     * 根据连麦类型显示视图并开始连麦
     */
    public void audioLinkView(McuAcceptRequestMessage mcuAcceptRequestMessage, TXCloudVideoView localVideoView, boolean isLive) {
        if (mcuAcceptRequestMessage == null) {
            return;
        }
        this.mcuAcceptRequestMessage = mcuAcceptRequestMessage;
        setVisibility(VISIBLE);
        if (mcu_close != null) {
            mcu_close.setVisibility(VISIBLE);
        }
        // Any type other than 1 or 2 leaves only the panel and the close button visible and starts
        // nothing.
        int type = mcuAcceptRequestMessage.mcuStreamType;
        if (type == 1) {
            if (user_icon_iv != null) {
                user_icon_iv.setVisibility(GONE);
            }
            if (miclinking_tv != null) {
                miclinking_tv.setVisibility(GONE);
            }
            if (video_view != null) {
                video_view.setVisibility(VISIBLE);
            }
            // isLive 决定 localVideoView 与 video_view 传入的顺序
            if (isLive) {
                // For example, with isLive true the caller's localVideoView is the first surface
                // and this view's video_view the second. With isLive false the two are swapped.
                MiclinkManager.getInstance().start(mcuAcceptRequestMessage, localVideoView, video_view);
            } else {
                MiclinkManager.getInstance().start(mcuAcceptRequestMessage, video_view, localVideoView);
            }
        } else if (type == 2) {
            if (user_icon_iv != null) {
                user_icon_iv.setVisibility(VISIBLE);
            }
            if (miclinking_tv != null) {
                miclinking_tv.setVisibility(VISIBLE);
            }
            // The avatar is loaded only when the message carries otherUser. Without it the icon is
            // shown with no newly loaded image.
            if (user_icon_iv != null && mcuAcceptRequestMessage.otherUser != null) {
                user_icon_iv.setVisibility(VISIBLE);
                XLImageView.source(mcuAcceptRequestMessage.otherUser.getUserIcon()).imageConfig().asCircle().configImage().into(user_icon_iv);
            }

            if (miclinking_tv != null) {
                miclinking_tv.setVisibility(VISIBLE);
            }
            if (video_view != null) {
                // INVISIBLE rather than GONE keeps video_view's place in the layout while it draws
                // nothing.
                video_view.setVisibility(INVISIBLE);
            }
            if (isLive) {
                // In audio mode null takes the slot that video_view fills in video mode.
                // localVideoView stays in the position that isLive chooses.
                MiclinkManager.getInstance().start(mcuAcceptRequestMessage, localVideoView, null);
            } else {
                MiclinkManager.getInstance().start(mcuAcceptRequestMessage, null, localVideoView);
            }

        }
    }

    /**
     * Display only. It stores the message and, for type 2, shows the avatar and label with the
     * close button hidden, without starting MiclinkManager. For other types only the panel itself
     * becomes visible.
     */
    public void viewerLinkView(McuAcceptRequestMessage mcuAcceptRequestMessage) {
        if (mcuAcceptRequestMessage == null) {
            return;
        }
        setVisibility(VISIBLE);
        this.mcuAcceptRequestMessage = mcuAcceptRequestMessage;
        int type = mcuAcceptRequestMessage.mcuStreamType;
        if (type == 2) {// 音频连麦
            if (user_icon_iv != null) {
                user_icon_iv.setVisibility(VISIBLE);
            }
            if (video_view != null) {
                video_view.setVisibility(INVISIBLE);
            }
            if (miclinking_tv != null) {
                miclinking_tv.setVisibility(VISIBLE);
            }
            if (mcu_close != null) {
                mcu_close.setVisibility(GONE);
            }
            if (user_icon_iv != null && mcuAcceptRequestMessage.otherUser != null) {
                user_icon_iv.setVisibility(VISIBLE);
                XLImageView.source(mcuAcceptRequestMessage.otherUser.getUserIcon()).imageConfig().asCircle().configImage().into(user_icon_iv);
            }
        }

    }

}
